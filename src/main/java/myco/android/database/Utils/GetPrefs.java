/*
 * Gathers the string keys for stored preferences and one store name, along with a static context
 * field. Neither constructor is public, so only code inside this class can create an instance. The
 * constructor that takes a context writes it into the static field, which every instance shares.
 */
package myco.android.database.Utils;

import android.content.Context;

public class GetPrefs {
    private static Context mCtx;
    private static GetPrefs mInstance;

    private GetPrefs() {
    }

    /**
     * Because mCtx is static, each construction with a context replaces the context seen through
     * every instance, not just the new one.
     */
    private GetPrefs(Context context){
        mCtx = context;
    }

    public static final String PREFS_NAME = "Virat_International";
    /**
     * Each key from here down is a distinct string; two constants with the same value would read
     * and write the same stored entry.
     */
    public static final String PREFS_CNAME = "catname";
    public static final String PREFS_NOTIFICATION = "notification";
    /**
     * Two separate constants are declared on this line, and PREFS_CONTACTP1 is its own key rather
     * than a second value for PREFS_CONTACTP.
     */
    public static final String PREFS_CONTACTP = "contact", PREFS_CONTACTP1 = "contact1";
    public static final String PREFS_USERNAME = "username";
    public static final String PREFS_PASSWORD = "password";
    public static final String PREFS_CID = "cid";
    public static final String PREFS_PID = "pid";
    public static final String PREFS_REGISTER_FCM = "register_fcm";
    public static final String PREFS_LOCATION = "location";
    public static final String PREFS_CURRENT_PAGE="cur_page";
    public static final String PREFS_NOTIFY_ME = "notify_me";
    public static final String PREFS_NOTIFY_MSG_COUNT = "msg_count";
    public static final String PREFS_NOTIFY_CHECK = "notify_check";
    public static final String PREFS_NOTIFY_IND_CHECK = "ind_check";
    public static final String PREFS_NOTIFY_GEN_CHECK = "gen_check";
    public static final String PREFS_NOTIFY_INDMSG_COUNT = "indmsg_count";
    public static final String PREFS_NOTIFY_GENMSG_COUNT = "genmsg_count";
    /**
     * This key is "cname" while PREFS_CNAME above is "catname", so the two constants refer to
     * different stored entries despite their similar names.
     */
    public static final String PREFS_COMPANY_NAME = "cname";
    public static final String PREFS_ADDRESS1 = "address1";
    public static final String PREFS_ADDRESS2 = "address2";
    public static final String PREFS_CITY = "city";
    public static final String PREFS_STATE = "state";
    public static final String PREFS_COUNTRY = "country";
    public static final String PREFS_PINCODE = "pincode";
    public static final String PREFS_MOBILE_NO = "mobile_no";
    public static final String PREFS_MOBILE_NO1="mobile_no1";
    public static final String PREFS_TELEPHONE = "telephone";
    public static final String PREFS_TELEPHONE1 = "relephone1";
    public static final String PREFS_TELEFAX = "telefax";
    /**
     * The unsuffixed key and the four numbered ones below are independent, which gives five
     * separate email entries.
     */
    public static final String PREFS_EMAIL = "email";
    public static final String PREFS_EMAIL1 = "email1";
    public static final String PREFS_EMAIL2 = "email2";
    public static final String PREFS_EMAIL3 = "email3";
    public static final String PREFS_EMAIL4 = "email4";
    public static final String PREFS_WEBSITE = "website";
    public static final String PREFS_GSTNO = "gstno";
    public static final String PREFS_AADHARNO = "aadharno";
    public static final String PREFS_PANNO = "panno";
    public static final String PREFS_EXT = "ext";
    public static final String PREFS_EXT1 = "ext1";
    public static final String PREFS_PRODUCTINFO = "proinfo";

}
