/*
 * Holds app-wide constants: integer message codes for rename, cancel, file and text traffic in
 * each direction, connection result and direction codes, a port number, string tags, and groups of
 * private ad unit ID strings. All members are static final, so nothing here holds state.
 */
package com.velnotro.huanji.utils;

public class Constants {
    public static final String YOUMENKEY ="YOUR_UMENG_APP_KEY";
    /**
     * The eight message codes run 0 to 7 in receive/transfer pairs, with each receive code even
     * and each transfer code odd. The values are unique only within this group.
     */
    public static final int RECEIVE_RENAME_MSG=0;//接收重命名连接信息
    public static final int TRANSFER_RENAME_MSG=1;//发送重命名连接信息
    public static final int RECEIVE_CANCEL_MSG=2;//接收取消连接信息
    public static final int TRANSFER_CANCEL_MSG=3;//发送取消连接信息
    public static final int RECEIVE_FILE=4;//接收文件信息
    public static final int TRANSFER_FILE=5;//发送文件信息
    public static final int RECEIVE_STR=6;//接收字符信息
    public static final int TRANSFER_STR=7;//发送字符信息

    /**
     * Connection results, 0 for success and 1 for failure. These reuse values of the message codes
     * above, so a code only has meaning next to the group it came from.
     */
    public static final int CONNECTED_SUCCESS=0;
    public static final int CONNECTED_FAILED=1;
    /**
     * Direction codes: TRANSFER is 1 and RECEIVE is 2, so TRANSFER equals CONNECTED_FAILED and
     * RECEIVE equals RECEIVE_CANCEL_MSG. Codes from different groups cannot be told apart in one
     * switch.
     */
    public static final int RECEIVE=2;
    public static final int TRANSFER=1;
    /**
     * As a static final int, this port is inlined into callers at compile time, so every module
     * that uses it must be rebuilt after a change.
     */
    public static final int PORT= 9650;

    /**
     * These string tags are compared by their exact text, so changing a value breaks any code that
     * matches on the old one.
     */
    public static final String QRCODE="qrcode";

    public static final String LINKSUCC="linksucc";
    public static final String SENDFINISH="sendfinish";
    public static final String SENDERROE="senderror";
    public static final String SENDFILECOLLECT="sendfilecollect";

    /** vivo */
    private static final String vivo_kaiping = "YOUR_AD_UNIT_ID";
    /**
     * The ad unit ID strings are grouped per vendor, and each group carries the same set of names.
     * Being private, they can be read only from inside this class.
     */
    private static final String vivo_banner_a = "YOUR_AD_UNIT_ID";
    private static final String vivo_jili_a = "YOUR_AD_UNIT_ID";
    private static final String vivo_chaping_a = "YOUR_AD_UNIT_ID";
    private static final String vivo_chaping_b = "YOUR_AD_UNIT_ID";
    private static final String vivo_chaping_d = "YOUR_AD_UNIT_ID";

    private static final String vivo_banner_b = "YOUR_AD_UNIT_ID";
    private static final String vivo_jili_b = "YOUR_AD_UNIT_ID";
    /** oppo */
    private static final String oppo_kaiping = "YOUR_AD_UNIT_ID";
    private static final String oppo_banner_a = "YOUR_AD_UNIT_ID";
    private static final String oppo_chaping_a = "YOUR_AD_UNIT_ID";
    private static final String oppo_chaping_b = "YOUR_AD_UNIT_ID";
    private static final String oppo_chaping_d = "YOUR_AD_UNIT_ID";
    private static final String oppo_jili_a = "YOUR_AD_UNIT_ID";

    private static final String oppo_banner_b = "YOUR_AD_UNIT_ID";
    private static final String oppo_jili_b = "YOUR_AD_UNIT_ID";

    /** 小米 */
    private static final String xiaomi_banner_b = "YOUR_AD_UNIT_ID";
    private static final String xiaomi_banner_a = "YOUR_AD_UNIT_ID";
    private static final String xiaomi_chaping_a = "YOUR_AD_UNIT_ID";
    private static final String xiaomi_chaping_b = "YOUR_AD_UNIT_ID";
    private static final String xiaomi_chaping_d = "YOUR_AD_UNIT_ID";
    private static final String xiaomi_jili_a = "YOUR_AD_UNIT_ID";
    private static final String xiaomi_kaiping = "YOUR_AD_UNIT_ID";

    private static final String xiaomi_jili_b = "YOUR_AD_UNIT_ID";


    /** 华为 */
    private static final String huawei_kaiping = "YOUR_AD_UNIT_ID";
    private static final String huawei_banner_a = "YOUR_AD_UNIT_ID";
    private static final String huawei_jili_a = "YOUR_AD_UNIT_ID";
    private static final String huawei_chaping_a = "YOUR_AD_UNIT_ID";
    private static final String huawei_chaping_b = "YOUR_AD_UNIT_ID";
    private static final String huawei_chaping_d = "YOUR_AD_UNIT_ID";

    private static final String huawei_banner_b = "YOUR_AD_UNIT_ID";
    private static final String huawei_jili_b = "YOUR_AD_UNIT_ID";
}
