package com.MelroVel;

import java.util.ArrayList;

public class GlobalConfiguration {

    public static boolean isBaseUser = true;
    public static boolean isPlutinumUser = true;

    public static long baseOperatorCode = 710;
    public static long operatorCode = 71049519;

    /**
     * Raw static list shared by the whole process; element type is not enforced.
     */
    public static ArrayList ItemsCallloglist = new ArrayList();

    public static int voice_configuration = 3;


}
