/*
 * Builds the server endpoint URLs and the request parameter names from one base domain. The domain
 * is read once from a system property, with a built-in default. The four endpoint URLs append
 * fixed paths to it, and the remaining constants are plain name strings.
 */
package myco.android.database.Utils;

public class URLConstants {

    private URLConstants(){
    }

    /**
     * The system property myco.domain points the app at another server, such as a stand-in on this
     * machine.
     */
    private static final String MAIN_DOMAIN = System.getProperty("myco.domain", "https://www.companydirectory.example/");   //Main Domain
    /**
     * The domain value must end in a slash, because this path is joined to it with no separator.
     * All these static finals are computed once when the class loads, so setting the property
     * after first use changes nothing.
     */
    private static final String MAIN_PATH = MAIN_DOMAIN + "MYCO/cate/";
    public static final String LOGIN = MAIN_PATH + "userlogin.php";
    /**
     * The URL ends at "name=", so a search request is this constant with the search term placed
     * directly after it.
     */
    public static final String SEARCH = MAIN_PATH + "search2.php?name=";
    public static final String COMPANY_DETAILS = MAIN_PATH + "viewdetails.php";
    public static final String ADD_DETAILS = MAIN_PATH + "editdetails.php";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String CNAME = "companyname";
    public static final String MOBO = "mono1";
    public static final String MOBO1 = "mono2";
    public static final String TELEPHONE = "telephone1";
    public static final String TELEFAX = "telfax";
    public static final String EMAIL = "emailid1";
    public static final String WEBSITE = "website";
    /**
     * The leading space is part of these four names as written, so they are different strings from
     * the same names without it.
     */
    public static final String CONTACT = " person1";
    public static final String CONTACT1 = " person2";
    public static final String ADDRESS1 = " address";
    public static final String ADDRESS2 = " address1";
    public static final String CITY = "city";
    public static final String STATE = "state";
    public static final String COUNTRY = "country";
    public static final String PINCODE="pincode";
    public static final String TELEPHONE1 = "telephone2";
    public static final String AADHAR="aadharno";
    public static final String PRODUCTINFO="productinto";
    public static final String EMAIL2 = "emailid2";
    public static final String EMAIL3 = "emailid3";
    public static final String EMAIL4 = "emailid4";
    public static final String EMAIL5="emailid5";
    public static final String PAN="panno";
    public static final String GST="gstno";
    public static final String EXT="ext1";
    public static final String EXT1="ext2";
    public static final String LOCATION="location";
}
