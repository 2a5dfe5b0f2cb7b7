// Stand-in for the beauty SDK's log switch (com.galravan.baseutil.log.CMLog): the level below
// which nothing is logged (0 logs everything, 7 nothing) and whether stack info is added.
package com.galravan.baseutil.log;

public final class CMLog {

    private static int level = 7;
    private static boolean openStackInfo;

    public static void setOpenStackInfo(boolean open) {
        openStackInfo = open;
    }

    public static void setLevel(int value) {
        level = value;
    }

    public static int getLevel() {
        return level;
    }
}
