/*
 * Holds app-wide constants: a debug flag, paths under the app's internal data directory, app ids
 * and secrets for login and sharing, COS storage settings, a business id and a public key.
 */
package com.galnera.mylibrary.utils;

import com.blankj.utilcode.util.PathUtils;

public class Constants {

    public static final boolean DEBUG = true;//是否打印日志

    /**
     * Evaluated once when the class loads, so the path is fixed for the process.
     */
    public final static String FILE_PATH = PathUtils.getInternalAppDataPath();
    /**
     * Derived from FILE_PATH, e.g. a data path of "/data/x" gives "/data/x/audio/"; the directory
     * itself is not created here.
     */
    public final static String AUDIO_PATH = FILE_PATH + "/audio/";
    public final static String WX_APP_ID = "YOUR_WX_APP_ID";
    public final static boolean hideWechat = true;
    public final static String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    public final static String QQ_APP_ID = "";


    public static final int PAYSUCESS = 0;

    /**
     * The COS constants are read together by storage code: region, secret id and key, app id and
     * bucket name.
     */
    public static final String COS_BUCKET_REGION = "ap-shanghai";
    public static final String COS_SECRET_ID = "YOUR_COS_SECRET_ID";
    public static final String COS_SECRET_KEY = "YOUR_COS_SECRET_KEY";
    public static final String COS_APP_ID = "YOUR_COS_APP_ID";
    public static final String COS_BUCKET_NAME = "YOUR_COS_BUCKET_NAME";

    public static final String BUSINESS_ID = "YOUR_BUSINESS_ID";

    public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuBbfoAiMt8HmTHC/nej62ralKdgarE2UnIxTlxl3+1arKYpVp1fcOVWNN2J99EEhiYjF+2LAKpne18DA7bFoxHct92n8h9Zr9x5s1Iwu+rWCWUQ8It4i/1F+H+cIN6v0pxHbdHlI7L8rYeVL93Uj7t91WppSrqR4u3DS58holbcelwlFj2XbiP3cfByIT7/pYwTFxIX3dpwTUg4MzMTY38OKO2xRwhaiBIzq5JLoWRG85KVKrvp109Jco1DTez2SkUxV5sohSafcPKEmE1MUclQ0MVxZmhRTc/0/XZV+c2Sbd3jpca5TGsM3yU/LI0z1If0mlhgH28+juQb6LbCDXQIDAQAB";

}
