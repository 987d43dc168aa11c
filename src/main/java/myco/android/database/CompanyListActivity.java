/*
 * Loads a list of companies from a web service and shows it in a searchable list, with a tap on a
 * row opening that company's details. onResume loads the full list and the keyboard search action
 * loads a filtered one. Both paths set the shared url field before starting
 * GetCompanyListAsyncTask, which reads that field in doInBackground. The task fetches and parses
 * the JSON off the main thread, then on the main thread swaps its rows into itemlist.
 * getCompanyDetails then spreads those rows into parallel per-field arrays that the adapter and
 * the row-click handler both index by list position.
 */
package myco.android.database;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;

import myco.android.database.Utils.CompanyListAdapter;
import myco.android.database.Utils.GetCompanyId;
import myco.android.database.Utils.HelperHttp;
import myco.android.database.Utils.URLConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyListActivity extends AppCompatActivity {
    ListView listView;
    /**
     * These arrays run in parallel: index i in every one belongs to the same company, which is the
     * row at list position i. getCompanyDetails rebuilds them after every load.
     */
    private String[] pid = null;
    private String[] cname = null;
    private String[] contactp = null;
    private String[] contactp1 = null;
    private String[] mobile = null;
    private String[] mobile1 = null;
    private String[] email = null;
    private String[] email1 = null;
    private String[] email2 = null;
    private String[] email3 = null;
    private String[] email4 = null;
    private String[] telephone = null;
    private String[] ext = null;
    private String[] telephone1 = null;
    private String[] ext1 = null;
    private String[] telefax = null;
    private String[] website = null;
    private String[] gstno = null;
    private String[] panno = null;
    private String[] aadharno = null;
    private String[] address1 = null;
    private String[] address2 = null;
    private String[] city = null;
    private String[] pincode = null;
    private String[] location = null;
    private String[] state = null;
    private String[] country = null;
    private String[] productinfo = null;

    /**
     * Holds the rows of the latest finished load. Each load clears it first, and onPostExecute
     * replaces it with the task's own list.
     */
    ArrayList<GetCompanyId> itemlist = new ArrayList<GetCompanyId>();


    // Copies the loaded items into the per-field arrays used by the list and the details screen.
    public int getCompanyDetails(){
        // size stays 0 when itemlist is null; in that case every array is left null and 0 is
        // returned.
        int size=0,i;
        // Every array is reset first so that no array from an earlier load survives alongside the
        // new ones.
        pid=null;cname=null;contactp=null;contactp1=null;
        mobile=null;mobile1=null;email=null;email1=null;email2=null;
        email3=null;email4=null;telephone=null;ext=null;telephone1=null;ext1=null;
        telefax=null;website=null;gstno=null;panno=null;aadharno=null;address1=null;
        address2=null;city=null;pincode=null;location=null;state=null;country=null;
        productinfo=null;
        if(itemlist!=null){
            size=itemlist.size();
            // All arrays get the same length as the list. With 3 rows, each of the 28 arrays has
            // length 3 and slot 2 holds the third company's value.
            pid=new String[size];cname=new String[size];contactp=new String[size];contactp1=new String[size];
            mobile=new String[size];mobile1=new String[size];email=new String[size];email1=new String[size];
            email2=new String[size];email3=new String[size];
            email4=new String[size];telephone=new String[size];ext=new String[size];telephone1=new String[size];
            ext1=new String[size];
            telefax=new String[size];website=new String[size];gstno=new String[size];panno=new String[size];
            aadharno=new String[size];address1=new String[size];
            address2=new String[size];city=new String[size];pincode=new String[size];location=new String[size];
            state=new String[size];country=new String[size];
            productinfo=new String[size];

            for(i=0;i<size;i++){
                GetCompanyId prod=itemlist.get(i);
                pid[i]=prod.getPid();cname[i]=prod.getCname();contactp[i]=prod.getContactp();contactp1[i]=prod.getContactp1();mobile[i]=prod.getMobile();
                mobile1[i]=prod.getMobile1();email[i]=prod.getEmail();email1[i]=prod.getEmail1();email2[i]=prod.getEmail2();
                email3[i]=prod.getEmail3();email4[i]=prod.getEmail4();telephone[i]=prod.getTelephone();ext[i]=prod.getExt();
                telephone1[i]=prod.getTelephone1();
                ext1[i]=prod.getExt1();telefax[i]=prod.getTelefax();website[i]=prod.getWebsite();gstno[i]=prod.getGstno();
                panno[i]=prod.getPanno();aadharno[i]=prod.getAadharno();address1[i]=prod.getAddress1();address2[i]=prod.getAddress2();
                city[i]=prod.getCity();pincode[i]=prod.getPincode();location[i]=prod.getLocation();state[i]=prod.getState();
                country[i]=prod.getCountry();
                productinfo[i]=prod.getProductinfo();
            }
        }
        // onPostExecute uses this count to choose between binding the list and showing the
        // not-found text.
        return size;
    }

    /**
     * The parameter table is always empty; the request target comes from the url field, which must
     * be set before this call.
     */
    private void executeAsyncTask() {
        Hashtable<String, String> params = new Hashtable<String, String>();
        // A new task is made on every call, because an AsyncTask instance can be executed only
        // once.
        new GetCompanyListAsyncTask().execute(params);
    }
    EditText searchEditText;
    ImageView plusImageView;
    TextView notfound;
    ProgressDialog progressDialog;
    /**
     * Written by the search action and by onResume, and read by the task in the background, so it
     * holds the address of the most recently started load.
     */
    String url;
    String url2;
    SharedPreferences sharedPreferences;
    /**
     * No data is loaded here; onResume, which runs right after onCreate, performs the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_list);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.logosmallfinal);
        listView=(ListView)findViewById(R.id.prodListView);
        notfound= (TextView) findViewById(R.id.products_not_found);
        // Stays hidden until a load returns zero rows or the binding step throws.
        notfound.setVisibility(View.GONE);
        searchEditText= (EditText) findViewById(R.id.searchEditText);
        plusImageView= (ImageView) findViewById(R.id.plusImage);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionid, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; any other editor action falls
                // through to the final return.
                if(actionid==EditorInfo.IME_ACTION_SEARCH){
                    // Empty text shows a snackbar and sends no request. Text made only of spaces
                    // is not empty and is sent.
                    if(searchEditText.getText().toString().equalsIgnoreCase("")){
                        Snackbar snackbar=Snackbar.make(searchEditText,"Field Required !!!",Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                    else {
                        itemlist.clear();
                        // Uri.encode escapes the query for use in a URL, so "acme steel" is
                        // appended as "acme%20steel".
                        url=URLConstants.SEARCH + Uri.encode(searchEditText.getText().toString());
                        boolean networkAvailable=isNetworkAvailable();
                        if(networkAvailable){
                            executeAsyncTask();
                        }
                        // This check and the one above are exclusive, so exactly one of them acts:
                        // either the load starts or the toast appears.
                        if (!networkAvailable) {
                            showToast("No Internet Connection");
                        }
                    }
                    // The keyboard is hidden on every search action, whether the field was empty
                    // or not.
                    InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        // After AddDetailsActivity closes, this activity resumes, and onResume reloads the full
        // list, so newly added entries can appear.
        plusImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("inClick"," ");
                Intent intent=new Intent(getApplicationContext(),AddDetailsActivity.class);
                startActivity(intent);
            }
        });
        getSupportActionBar().setTitle("ACME DATABASE");
    }

    public void showToast(String message) {
        Toast.makeText(this.getApplicationContext(),message ,Toast.LENGTH_LONG).show();
    }

    /**
     * Returns true if any network the system reports is CONNECTED. The loop does not stop early,
     * but the result is the same.
     */
    public boolean isNetworkAvailable() {
        boolean flag = false;
        ConnectivityManager connectivity = (ConnectivityManager)   this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] netInfo = connectivity.getAllNetworkInfo();
            if (netInfo != null)
                for (int i = 0; i < netInfo.length; i++)
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        flag = true;
                    }
        }
        return flag;
    }

    /**
     * Back does not close the screen directly; it first asks for confirmation.
     */
    @Override
    public void onBackPressed() {

        doExit();
    }

    private void doExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Yes sends the user to the home screen and then finishes this activity.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startMain);
                finish();
            }
        });
        // A null listener means No just closes the dialog.
        builder.setNegativeButton("No", null);

        builder.setIcon(R.drawable.iclauncher);
        builder.setTitle("Acme Industries Database");
        builder.setMessage("Do you want to exit");
        builder.show();
    }

    /**
     * Runs every time the screen comes to the front, including on return from the details or add
     * screens. It always reloads the unfiltered list, so any search results are replaced.
     */
    @Override
    public void onResume() {
        super.onResume();
        itemlist.clear();
        url=URLConstants.COMPANY_DETAILS;
        boolean networkAvailable=isNetworkAvailable();
        if(networkAvailable){
            executeAsyncTask();
        }
        if (!networkAvailable) {
            showToast("No Internet Connection");
        }
    }

    /**
     * Takes the parameter table, reports no progress, and returns a status string that
     * onPostExecute branches on.
     */
    private class GetCompanyListAsyncTask extends AsyncTask<Hashtable<String, String>, Void, String> {
        /**
         * Each task owns its dialog; this is the one shown and dismissed, not the activity's
         * progressDialog field.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(CompanyListActivity.this);
        // Each task parses into its own list, which becomes itemlist only in onPostExecute, so a
        // search started while an earlier load is still running never mixes their rows.
        private final ArrayList<GetCompanyId> items = new ArrayList<GetCompanyId>();
        // A reply that is not a list of companies is a failed request, not an empty list.
        private boolean unreadable;
        /**
         * Runs off the main thread and reads url at the moment it runs. A null response counts as
         * a failed request.
         */
        protected String doInBackground(Hashtable<String, String>... params) {
            Hashtable<String, String> urlParams = params[0];
            String result = HelperHttp.getJSONResponseFromURL(url, urlParams);
            if (result != null) {
                parseJsonString(result);
                // unreadable is set by parseJsonString when the JSON cannot be read, so a reply
                // that is not valid JSON reports failure.
                return unreadable ? "Invalid Company Id" : "SUCCESS";
            } else {
                Log.d("not found", "product not found");
                return "Invalid Company Id";
            }
        }
        /**
         * Runs on the main thread before doInBackground. Because the dialog is cancelable, the
         * user can dismiss it with back while the request keeps running.
         */
        protected void onPreExecute() {
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        /**
         * Runs on the main thread with the status from doInBackground. Every path ends by
         * dismissing the dialog if it is still showing.
         */
        protected void onPostExecute(String result) {
            // The swap happens on every outcome, including failure, so itemlist always reflects
            // this task's parse.
            itemlist = items;
            try {
                // Only the success status enters this block; every other status skips to the
                // snackbar at the end.
                if (result == "SUCCESS") {
                    // Rebuilds the parallel arrays from the new itemlist and uses the row count to
                    // choose between the list and the not-found text.
                    if(getCompanyDetails() > 0){
                        notfound.setVisibility(View.GONE);
                        // The adapter receives only the name, contact, mobile and first email
                        // arrays; the other fields are used only when a row is tapped.
                        listView.setAdapter(new CompanyListAdapter(getApplicationContext(), cname,contactp,mobile,email));
                        // The arrays are read when the row is tapped, not when it is bound, so a
                        // tap always uses the arrays from the most recent load.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                Intent intent=new Intent(getApplicationContext(),CompanyDetailsActivity.class);
                                intent.putExtra("pid",pid[position]);
                                Log.d("oidpos",pid[position]+" ");
                                intent.putExtra("cname",cname[position]);intent.putExtra("contactp", contactp[position]);
                                intent.putExtra("contactp1",contactp1[position]);
                                intent.putExtra("mobile", mobile[position]);
                                intent.putExtra("mobile1", mobile1[position]);intent.putExtra("email",email[position]);
                                intent.putExtra("email1", email1[position]);
                                intent.putExtra("email2", email2[position]);
                                intent.putExtra("email3", email3[position]);
                                intent.putExtra("email4", email4[position]);intent.putExtra("telephone", telephone[position]);
                                intent.putExtra("ext",ext[position]);
                                intent.putExtra("telephone1", telephone1[position]);
                                intent.putExtra("ext1", ext1[position]);
                                intent.putExtra("telefax", telefax[position]);intent.putExtra("website",website[position]);
                                intent.putExtra("gstno", gstno[position]);
                                intent.putExtra("panno", panno[position]);
                                intent.putExtra("aadharno", aadharno[position]);
                                // Extra keys do not follow the field names here: "address" carries
                                // address1 and "address1" carries address2.
                                intent.putExtra("address", address1[position]);
                                intent.putExtra("address1", address2[position]);intent.putExtra("city", city[position]);
                                intent.putExtra("pincode",pincode[position]);
                                intent.putExtra("location", location[position]);
                                intent.putExtra("state", state[position]);
                                intent.putExtra("country", country[position]);
                                intent.putExtra("productinto", productinfo[position]);
                                startActivity(intent);
                            }
                        });
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        return;
                    }
                    else{
                        // Binding empty arrays clears the rows left from the previous load before
                        // the not-found text is shown.
                        listView.setAdapter(new CompanyListAdapter(getApplicationContext(), cname,contactp,mobile,email));
                        notfound.setVisibility(View.VISIBLE);
                        notfound.setText("Sorry, No Data Found");
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                            return;
                        }
                    }
                    // Reached only when the zero-row branch finds the dialog already closed, for
                    // example after the user cancelled it.
                    notfound.setVisibility(View.VISIBLE);
                    notfound.setText("Sorry, No Data Found");
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                notfound.setVisibility(View.VISIBLE);
                notfound.setText("Sorry, No Products Found");
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                return;
            }
            // Reached for every status other than success, which covers both a null response and
            // unreadable JSON, not only network problems.
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            Snackbar snackbar=Snackbar.make(findViewById(android.R.id.content),"Check your network connection...",Snackbar.LENGTH_SHORT);
            snackbar.show();
        }

        /**
         * Expects a top-level JSON array of objects. optString with "" as the default turns a
         * missing key into an empty string, so each row always has every field set.
         */
        protected void parseJsonString(String jsonString) {
            GetCompanyId item;
            try {
                JSONArray jArray = new JSONArray(jsonString);
                for (int i=0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    item=new GetCompanyId();
                    // The server's key names differ from the setter names: "id" feeds pid,
                    // "person1" feeds the contact, and "mono1" feeds the mobile number.
                    item.setPid(jObject.optString("id",""));
                    item.setCname(jObject.optString("companyname",""));
                    item.setContactp(jObject.optString("person1",""));
                    item.setContactp1(jObject.optString("person2",""));
                    item.setMobile(jObject.optString("mono1",""));
                    item.setMobile1(jObject.optString("mono2",""));
                    item.setEmail(jObject.optString("emailid1",""));
                    item.setEmail1(jObject.optString("emailid2",""));
                    item.setEmail2(jObject.optString("emailid3",""));
                    item.setEmail3(jObject.optString("emailid4",""));
                    item.setEmail4(jObject.optString("emailid5",""));
                    item.setTelephone(jObject.optString("telephone1",""));
                    item.setExt(jObject.optString("ext1",""));
                    item.setTelephone1(jObject.optString("telephone2",""));
                    item.setExt1(jObject.optString("ext2",""));
                    item.setTelefax(jObject.optString("telfax",""));
                    item.setWebsite(jObject.optString("website",""));
                    item.setGstno(jObject.optString("gstno",""));
                    item.setPanno(jObject.optString("panno",""));
                    item.setAadharno(jObject.optString("aadharno",""));
                    item.setAddress1(jObject.optString("address",""));
                    item.setAddress2(jObject.optString("address1",""));
                    item.setCity(jObject.optString("city",""));
                    item.setPincode(jObject.optString("pincode",""));
                    item.setLocation(jObject.optString("location",""));
                    item.setState(jObject.optString("state",""));
                    item.setCountry(jObject.optString("country",""));
                    item.setProductinfo(jObject.optString("productinto",""));
                    // Rows are added one by one, so if an element fails partway, the rows already
                    // parsed stay in items while the status still reports failure.
                    items.add(item);
                }
                Log.d("Added to hash map ", "not add to hashmap ");
            } catch (JSONException e) {
                Log.d("exec5 ", "executed5");
                e.printStackTrace();
                // Marking the task this way makes doInBackground return the failure status even
                // though the HTTP call returned text.
                unreadable = true;
            }
        }

    }
}
