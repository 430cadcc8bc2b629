/*
 * Receives a stream of items over TCP on a background thread, writes each one through FileUtils
 * and reports totals, percent progress and the outcome to a SendCallback. start() runs receive()
 * on a new thread. close() sets the closed flag and closes the socket that receive() published,
 * which makes a blocked connect or read throw; the catch then sees the flag and reports nothing.
 * The stream holds two longs (total size, estimated time), then records of type byte, UTF name,
 * length and that many bytes, ended by TYPE_END, after which one byte is written back to the
 * sender.
 */
package com.velnotro.huanji.backservice;

import com.velnotro.huanji.utils.Constants;
import com.velnotro.huanji.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Receiver side of the transfer (new phone): connects to the sender's FileSendService and writes
 * every item through FileUtils. The protocol is described at the top of FileSendService.
 * Callbacks come from the background thread; none comes after close().
 */
public class RemoteClientSocket {

    /**
     * All four methods are called on the receive thread, so implementations must move work to the
     * UI thread themselves; onProgress gets text such as "42%".
     */
    public interface SendCallback {
        void onProgress(String progress);

        void onSendFinish();

        void onSendError();

        void onSizeAndTime(long allSize, long allTime);
    }

    private final String ip;
    private final SendCallback callback;
    /**
     * Written by the caller of close() and read by the receive thread, hence volatile.
     */
    private volatile boolean closed;
    /**
     * Published by the receive thread so that close(), called from another thread, can close it.
     */
    private volatile Socket socket;

    public RemoteClientSocket(String ip, SendCallback callback) {
        this.ip = ip;
        this.callback = callback;
    }

    public void start() {
        new Thread(this::receive, "RemoteClientSocket").start();
    }

    public void close() {
        closed = true;
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void receive() {
        // The socket is created and published before connecting, so close() can end a connect that
        // is still waiting.
        Socket s = new Socket();
        socket = s;
        try {
            // If close() ran before the socket was published it had nothing to close; this check
            // stops the thread from connecting at all.
            if (closed) {
                return;
            }
            // Gives up after 10 s if the sender cannot be reached on Constants.PORT.
            s.connect(new InetSocketAddress(ip, Constants.PORT), 10 * 1000);
            // A sender that vanishes without closing shows up as a read timeout.
            s.setSoTimeout(30 * 1000);
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream(), 64 * 1024));
            // The header must be read in this order: the total byte count first, then the time
            // estimate.
            long allSize = in.readLong();
            long allTime = in.readLong();
            if (!closed) {
                callback.onSizeAndTime(allSize, allTime);
            }
            byte[] buf = new byte[64 * 1024];
            long received = 0;
            int lastPercent = -1;
            while (true) {
                byte type = in.readByte();
                if (type == FileSendService.TYPE_END) {
                    break;
                }
                // readUTF reads a two-byte length followed by that many bytes of modified UTF-8.
                String name = in.readUTF();
                long length = in.readLong();
                // An unknown type or a stream FileUtils cannot open ends the whole transfer with
                // onSendError, because the record's bytes are not skipped.
                OutputStream os = openOutput(type, name, length);
                if (os == null) {
                    throw new IOException("cannot write " + name);
                }
                try {
                    long left = length;
                    while (left > 0) {
                        // Reads no more than what is left of this item, so bytes of the next
                        // record stay in the stream; the cast is within int because the minimum is
                        // at most 65536.
                        int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                        if (n < 0) {
                            throw new EOFException("stream ended inside " + name);
                        }
                        os.write(buf, 0, n);
                        left -= n;
                        received += n;
                        // Progress counts bytes over all items against allSize; lastPercent limits
                        // callbacks to changes in the whole-number percent.
                        int p = FileSendService.percent(received, allSize);
                        if (p != lastPercent && !closed) {
                            lastPercent = p;
                            callback.onProgress(p + "%");
                        }
                    }
                } finally {
                    // Closes the item's stream even when a read fails partway through.
                    os.close();
                }
            }
            // Tell the sender everything is written.
            OutputStream out = s.getOutputStream();
            out.write(1);
            out.flush();
            if (!closed) {
                callback.onProgress("100%");
                callback.onSendFinish();
            }
        } catch (Exception e) {
            // When closed is set, the exception comes from close() itself, so it is neither logged
            // nor reported.
            if (!closed) {
                e.printStackTrace();
                callback.onSendError();
            }
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The FileUtils stream for one item; null when it cannot be opened or the type is unknown. */
    private static OutputStream openOutput(byte type, String name, long length) {
        // Each type maps to a FileUtils writer; music also passes the length, and documents, apps
        // and contacts share the document writer with different labels.
        switch (type) {
            case FileSendService.TYPE_IMAGE:
                return FileUtils.createImageOutputStream(name);
            case FileSendService.TYPE_VIDEO:
                return FileUtils.createVideoOutputStream(name);
            case FileSendService.TYPE_DOC:
                return FileUtils.createDocumentOutputStream(name, "文档");
            case FileSendService.TYPE_MUSIC:
                return FileUtils.createAudioOutputStream(name, length);
            case FileSendService.TYPE_APP:
                return FileUtils.createDocumentOutputStream(name, "应用");
            case FileSendService.TYPE_CONTACTS:
                return FileUtils.createDocumentOutputStream(name, "联系人");
            default:
                return null;
        }
    }
}
