/*
 * Shows the progress of a file transfer for either side of the exchange, chosen by the "is_send"
 * intent extra. On the sending side it reads totals from CommonDataCacheUtils and follows
 * progress, finish and error events posted on LiveDataBus channels. On the receiving side it opens
 * a RemoteClientSocket to the address in "ip_address" and gets the same kinds of events through a
 * callback, which it moves onto the UI thread. Both sides switch between a sending, a success and
 * an error frame and relabel tv_stop, and that label then decides what a click does in stop().
 * Leaving the screen closes the socket, stops FileSendService and resets the cached totals and
 * selections.
 */
package com.velnotro.huanji.app;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity;
import com.velnotro.huanji.app.base.BaseDialog;
import com.velnotro.huanji.backservice.FileSendService;
import com.velnotro.huanji.backservice.RemoteClientSocket;
import com.velnotro.huanji.dialog.TingzhiFasongDialog;
import com.velnotro.huanji.utils.BannerFactory;
import com.velnotro.huanji.utils.ChaPinFactory;
import com.velnotro.huanji.utils.CommonDataCacheUtils;
import com.velnotro.huanji.utils.Constants;
import com.velnotro.huanji.utils.DataCleanManager;
import com.velnotro.huanji.utils.LiveDataBus;
import com.velnotro.huanji.utils.ToastUtils;
import com.velnotro.huanji.utils.Utils;

public class SendingActivity extends BaseActivity {
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.tv_all_size)
    TextView tv_all_size;
    @BindView(R.id.tv_all_time)
    TextView tv_all_time;
    /**
     * Its label text doubles as the state read by stop(): "继续传输" means the transfer has ended and
     * a click leaves the screen.
     */
    @BindView(R.id.tv_stop)
    TextView tv_stop;

    /**
     * The success, sending and error frames are shown one at a time; each outcome handler hides
     * the sending frame and shows its own.
     */
    @BindView(R.id.fl_send_success)
    FrameLayout fl_send_success;
    @BindView(R.id.fl_sending)
    FrameLayout fl_sending;
    @BindView(R.id.fl_send_error)
    FrameLayout fl_send_error;

    /**
     * Only created on the receiving side; stays null for the sender and when the address is
     * missing, which is why onDestroy checks it.
     */
    private RemoteClientSocket remoteClientSocket;
    /**
     * Read once from the intent in init and used later by stop() to choose between opening
     * QuanbuWenjianActivity and posting to the QRCODE channel.
     */
    private boolean is_send;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sending;
    }

    @Override
    public void init() {
        // A missing extra defaults to false, so the screen then acts as the receiver.
        is_send = getIntent().getBooleanExtra("is_send", false);
        if (is_send) {
            //发送者
            tv_all_size.setText(DataCleanManager.formatSize(CommonDataCacheUtils.getAllSize()));
            tv_all_time.setText(Utils.formatTime(CommonDataCacheUtils.getAllTime()));
            // A single check 100 ms after init covers a send that FileSendService.isSendFinish
            // already marks as finished before the observers below were registered; if it is not
            // finished by then, the SENDFINISH observer handles the switch instead.
            tv_stop.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (FileSendService.isSendFinish) {
                        fl_sending.setVisibility(View.GONE);
                        fl_send_success.setVisibility(View.VISIBLE);
                        fl_send_error.setVisibility(View.GONE);
                        tv_stop.setText("继续传输");
                        tv_stop.setBackgroundResource(R.drawable.btn_bg);
                    }
                }
            }, 100);
            // Observers are tied to this activity's lifecycle, so they stop receiving once it is
            // destroyed. The value is a whole percentage, for example 42 is shown as "42%".
            LiveDataBus.get().with(Constants.SENDFILECOLLECT, Integer.class)
                    .observe((BaseActivity) getContext(), new Observer<Integer>() {
                        @Override
                        public void onChanged(Integer integer) {
                            tv_progress.setText(integer + "%");
                        }
                    });
            LiveDataBus.get().with(Constants.SENDFINISH, String.class)
                    .observe((BaseActivity) getContext(), new Observer<String>() {
                        @Override
                        public void onChanged(String s) {
                            fl_sending.setVisibility(View.GONE);
                            fl_send_success.setVisibility(View.VISIBLE);
                            fl_send_error.setVisibility(View.GONE);
                            tv_stop.setText("继续传输");
                            tv_stop.setBackgroundResource(R.drawable.btn_bg);
                        }
                    });
            // Unlike the finish case the label becomes "重新扫描", which stop() does not treat as
            // finished, so a click then goes through the stop dialog.
            LiveDataBus.get().with(Constants.SENDERROE, String.class)
                    .observe((BaseActivity) getContext(), new Observer<String>() {
                        @Override
                        public void onChanged(String s) {
                            fl_sending.setVisibility(View.GONE);
                            fl_send_error.setVisibility(View.VISIBLE);
                            fl_send_success.setVisibility(View.GONE);
                            tv_stop.setText("重新扫描");
                            tv_stop.setBackgroundResource(R.drawable.btn_bg);
                        }
                    });
        } else {
            //接收者
            String ip = getIntent().getStringExtra("ip_address");
            // With no address no socket is created and the method returns before loadBannerAd, so
            // this path shows only a toast and no banner.
            if (TextUtils.isEmpty(ip)) {
                ToastUtils.show("ip地址为空，请检测wifi连接");
                return;
            }
            // The callback is invoked off the UI thread, so each method posts its view changes
            // through runOnUiThread.
            remoteClientSocket = new RemoteClientSocket(ip, new RemoteClientSocket.SendCallback() {
                @Override
                public void onProgress(final String progress) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The receiver's progress arrives as a ready string and is shown
                            // unchanged, with no "%" added.
                            tv_progress.setText(progress);
                        }
                    });

                }

                @Override
                public void onSendFinish() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only hides the sending frame and shows success; the error frame and
                            // the button background are left as they were.
                            fl_sending.setVisibility(View.GONE);
                            fl_send_success.setVisibility(View.VISIBLE);
                            tv_stop.setText("继续传输");
                        }
                    });
                }

                @Override
                public void onSendError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fl_sending.setVisibility(View.GONE);
                            fl_send_error.setVisibility(View.VISIBLE);
                            // The receiver labels an error with "继续传输" as well, so its button then
                            // exits the same way as after success.
                            tv_stop.setText("继续传输");
                        }
                    });
                }

                @Override
                public void onSizeAndTime(final long all_size, final long all_time) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_all_size.setText(DataCleanManager.formatSize(all_size));
                            tv_all_time.setText(Utils.formatTime(all_time));
                        }
                    });

                }
            });
            remoteClientSocket.start();
        }
        // Reached by the sender and by a receiver that had an address.
        loadBannerAd();
    }

    /**
     * Resets every cached total and selected list to zero or null so the next selection starts
     * empty; stop() calls it before opening QuanbuWenjianActivity.
     */
    public final void clearCache() {
        CommonDataCacheUtils.setAllSize(0);
        CommonDataCacheUtils.setAllTime(0);
        CommonDataCacheUtils.setSentSize(0);
        CommonDataCacheUtils.setSelectedApps(null);
        CommonDataCacheUtils.setSelectedVideos(null);
        CommonDataCacheUtils.setSelectedAudios(null);
        CommonDataCacheUtils.setSelectedContacts(null);
        CommonDataCacheUtils.setSelectedImages(null);
        CommonDataCacheUtils.setSelectedDocs(null);
    }

    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;
    /**
     * Created only when the remote flag below is true; otherwise it stays null and onDestroy skips
     * it.
     */
    private BannerFactory mCreateAdBannerFactory;
    private ChaPinFactory mCreateAdChaPinFactory;


    public final void loadBannerAd() {
        // The banner is built only when the "ConnectPageBannerB_bool" flag reads true; with the
        // default false, no banner is shown.
        if (CommonDataCacheUtils.getBoolean("ConnectPageBannerB_bool", false)) {
            mCreateAdBannerFactory = new BannerFactory(this, mExpressContainer, 1);
        }

    }

    /**
     * When the label reads "继续传输", the sender clears the cache and opens QuanbuWenjianActivity
     * while the receiver posts an empty value on the QRCODE channel, and then both finish. Any
     * other label, including the starting one and "重新扫描", goes through onBackPressed and its
     * confirm dialog.
     */
    @OnClick(R.id.tv_stop)
    public void stop(TextView textView) {
        if (textView.getText().toString().trim().equals("继续传输")) {
            if (is_send) {
                clearCache();
                Intent intent = new Intent(getContext(), QuanbuWenjianActivity.class);
                startActivity(intent);
            } else {
                LiveDataBus.get().with(Constants.QRCODE).postValue("");
            }
            finish();
        } else {
            onBackPressed();
        }
    }

    /**
     * Back never leaves at once: it shows TingzhiFasongDialog and finishes only when the dialog
     * reports a result, whatever string that carries, since super is not called.
     */
    @Override
    public void onBackPressed() {
        TingzhiFasongDialog dialog = new TingzhiFasongDialog(getContext());
        dialog.setDialogCallBack(new BaseDialog.DialogCallBack() {
            @Override
            public void onResult(String s) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (remoteClientSocket != null) {
            remoteClientSocket.close();
        }
        if (mCreateAdBannerFactory != null) {
            mCreateAdBannerFactory.destroy();
        }
        if (mCreateAdChaPinFactory != null) {
            mCreateAdChaPinFactory.destroy();
        }
        // Stops FileSendService on either side, so leaving the sending screen also ends the
        // service.
        stopService(new Intent(getContext(), FileSendService.class));
        // Same reset as clearCache, so leaving through back or the dialog also drops the cached
        // totals and selections.
        CommonDataCacheUtils.setAllSize(0);
        CommonDataCacheUtils.setAllTime(0);
        CommonDataCacheUtils.setSentSize(0);
        CommonDataCacheUtils.setSelectedApps(null);
        CommonDataCacheUtils.setSelectedVideos(null);
        CommonDataCacheUtils.setSelectedAudios(null);
        CommonDataCacheUtils.setSelectedContacts(null);
        CommonDataCacheUtils.setSelectedImages(null);
        CommonDataCacheUtils.setSelectedDocs(null);
    }

}
