/*
 * Builds a company-details form, checks four required fields and posts every field to the server
 * as one form request, closing itself when the server reports success. Optional second contact,
 * mobile and telephone rows, plus up to four extra email rows, are shown by tapping a label and
 * hidden by a minus icon that also clears their text. The count field is shared by the email
 * label's listener and the four email minus listeners, so it always matches the number of extra
 * email rows still available. Submit runs only when a connected network is found and Validate
 * passes. The asynchronous reply is then handed to parseJsonString, which either finishes the
 * activity or shows an error dialog.
 */
package myco.android.database;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import myco.android.database.Utils.GetPrefs;
import myco.android.database.Utils.URLConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDetailsActivity extends AppCompatActivity {

    EditText cnameEt, mobileEt, emailEt, websiteEt, gstnoEt, addressEt;
    EditText addressEt1;
    EditText contactEt,telephoneEt,contactEt1, mobileEt1, emailEt1,telefaxEt,extEt, telephoneEt1,extEt1,productinfoEt;
    EditText emailEt2,emailEt3,emailEt4,cityEt,pincodeEt,stateEt,countryEt,locationEt, pannoEt,aadharEt;
    TextView submitText,contactTv, mobTv,email1Tv;
    // Number of additional email fields that are still hidden
    int count=4;
    ImageView contactMin,mobMin,email1Min,teleMin,email2Min,email3Min,email4Min;
    TextView telephoneTv,extTv;
    ProgressDialog progressDialog;
    /**
     * Parameters live in a field, so they persist across repeated submits from the same activity.
     * Each Submit puts the same keys again with the current values before posting.
     */
    RequestParams params = new RequestParams();

    /**
     * Rows for the second contact, second mobile, extra emails and second telephone. Tapping a
     * label shows a row, and the matching minus icon hides it again and clears its fields.
     */
    RelativeLayout contactLayout,mobLayout,emailLayout1,emailLayout2,emailLayout3,emailLayout4,telephoneLayout,extLayout;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_details);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.logosmallfinal);
        getSupportActionBar().setTitle("Add Details");



        sharedPreferences = getSharedPreferences(GetPrefs.PREFS_NAME, Context.MODE_PRIVATE);

        cnameEt = (EditText) findViewById(R.id.cnameEditText);
        contactEt=(EditText)findViewById(R.id.contactNameEditText);
        contactEt1=(EditText)findViewById(R.id.contactName1EditText);
        mobileEt = (EditText) findViewById(R.id.MobileNoEditText);
        mobileEt1 = (EditText) findViewById(R.id.MobileNo1EditText);
        emailEt = (EditText) findViewById(R.id.emailIdEditText);
        emailEt1 = (EditText) findViewById(R.id.emailId1EditText);
        emailEt2=(EditText)findViewById(R.id.emailId2EditText);
        emailEt3=(EditText)findViewById(R.id.emailId3EditText);
        emailEt4=(EditText)findViewById(R.id.emailId4EditText);
        telephoneEt=(EditText)findViewById(R.id.TelephoneEditText);
        extEt= (EditText)findViewById(R.id.extEditText);
        telephoneEt1=(EditText)findViewById(R.id.Telephone1EditText);
        extEt1=(EditText)findViewById(R.id.ext1EditText);
        telefaxEt=(EditText)findViewById(R.id.TelefaxEditText);
        websiteEt = (EditText) findViewById(R.id.WebsiteEditText);
        gstnoEt = (EditText) findViewById(R.id.GstNoEditText);
        pannoEt = (EditText) findViewById(R.id.panNoEditText);
        aadharEt=(EditText)findViewById(R.id.aadharNoEditText);
        addressEt = (EditText) findViewById(R.id.addressline1EditText);
        addressEt1=(EditText)findViewById(R.id.addressline2EditText);
        cityEt=(EditText)findViewById(R.id.cityEditText);
        pincodeEt=(EditText)findViewById(R.id.pincodeEditText);
        locationEt=(EditText)findViewById(R.id.locationEditText);
        stateEt=(EditText)findViewById(R.id.stateEditText);
        countryEt=(EditText)findViewById(R.id.countryEditText);
        productinfoEt=(EditText)findViewById(R.id.productInfoEditText);
        submitText = (TextView) findViewById(R.id.submitTextView);

        contactTv=(TextView)findViewById(R.id.contactTextView);
        mobTv=(TextView)findViewById(R.id.mobileTextView);
        email1Tv=(TextView)findViewById(R.id.emailTextView);
        telephoneTv=(TextView)findViewById(R.id.TelephoneTextView);


        contactLayout=(RelativeLayout)findViewById(R.id.contactName1Layout);
        mobLayout=(RelativeLayout)findViewById(R.id.MobileNo1Layout);
        emailLayout1=(RelativeLayout)findViewById(R.id.emailId1Layout);
        emailLayout2=(RelativeLayout)findViewById(R.id.emailId2Layout);
        emailLayout3=(RelativeLayout)findViewById(R.id.emailId3Layout);
        emailLayout4=(RelativeLayout)findViewById(R.id.emailId4Layout);
        telephoneLayout=(RelativeLayout)findViewById(R.id.Telephone1Layout);



        contactMin=(ImageView)findViewById(R.id.contactminus);
        mobMin=(ImageView)findViewById(R.id.mobileminus);

        email1Min=(ImageView)findViewById(R.id.email1minus);
        email2Min=(ImageView)findViewById(R.id.email2minus);
        email3Min=(ImageView)findViewById(R.id.email3minus);
        email4Min=(ImageView)findViewById(R.id.email4minus);


        teleMin=(ImageView)findViewById(R.id.telephoneminus);



        // One spinner is built here and reused. Submit shows it and both response callbacks hide
        // it. Because it is cancelable, Back can dismiss it while the request keeps running, and
        // its callbacks still fire.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(true);



// The label hides itself once the second-contact row is shown, so it can't be tapped twice.
// contactMin makes it visible again.
contactTv.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick( View v ) {

        contactLayout.setVisibility(View.VISIBLE);
        contactTv.setVisibility(View.GONE);
    }
});

mobTv.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick( View v ) {
        mobLayout.setVisibility(View.VISIBLE);
        mobTv.setVisibility(View.GONE);
    }
});

// Before any tap the label reads "  + 4 More", taken from the field's starting value.
email1Tv.setText("  + "+count+" More");
email1Tv.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick( View v ) {
     // Each tap reveals the first hidden email row, in the order 1, 2, 3, 4, and the label
     // shows how many remain. For example, the first tap takes count from 4 to 3, shows
     // emailLayout1 and sets the label to "  + 3 More". At zero a tap does nothing.
     if(count==0)
         return;
     count--;
     // The row chosen is the first one not visible, not the one matching count. After rows 1 to 3
     // are shown and row 2 is removed, count goes from 1 to 2. The next tap shows row 2 again and
     // takes count back to 1. If rows 1 to 3 are all visible, the chain falls through to row 4.
     RelativeLayout next = emailLayout1.getVisibility() != View.VISIBLE ? emailLayout1
             : emailLayout2.getVisibility() != View.VISIBLE ? emailLayout2
             : emailLayout3.getVisibility() != View.VISIBLE ? emailLayout3 : emailLayout4;
        if(count==3)
        {
            email1Tv.setText("  + "+count+" More");
            next.setVisibility(View.VISIBLE);
        }
        if(count==2)
        {
            email1Tv.setText("  + "+count+" More");
            next.setVisibility(View.VISIBLE);
        }
        if(count==1)
        {
            email1Tv.setText("  + "+count+" More");
            next.setVisibility(View.VISIBLE);
        }
        // At zero the label's text is emptied but the TextView itself stays in place. Any email
        // minus tap then restores the text.
        if(count==0)
        {
            email1Tv.setText("");
            next.setVisibility(View.VISIBLE);

        }




    }
});



telephoneTv.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick( View v ) {

        telephoneLayout.setVisibility(View.VISIBLE);
        telephoneTv.setVisibility(View.GONE);
    }
});



        contactMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {

                contactTv.setVisibility(View.VISIBLE);
                // Removing a row clears its EditText, so Submit sends it empty.
                contactLayout.setVisibility(View.GONE);
                contactEt1.setText("");


            }
        });
        mobMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {

                mobTv.setVisibility(View.VISIBLE);
                mobLayout.setVisibility(View.GONE);
                mobileEt1.setText("");


            }
        });

        email1Min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Every email minus adds one back to count and rewrites the label, keeping the
                // label in step with the rows. For example, removing one row when all four are
                // shown takes count from 0 to 1 and the label to "  + 1 More".
                count++;
                email1Tv.setVisibility(View.VISIBLE);
                email1Tv.setText("  + "+count+" More");

                emailLayout1.setVisibility(View.GONE);
                emailEt1.setText("");

            }
        });

        email2Min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                count++;

                email1Tv.setText("  + "+count+" More");
                emailLayout2.setVisibility(View.GONE);
                emailEt2.setText("");


            }
        });
        email3Min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                count++;

                email1Tv.setText("  + "+count+" More");
                emailLayout3.setVisibility(View.GONE);
                emailEt3.setText("");


            }
        });
        email4Min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                count++;

                email1Tv.setText("  + "+count+" More");
                emailLayout4.setVisibility(View.GONE);
                emailEt4.setText("");

            }
        });

        teleMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {

                telephoneTv.setVisibility(View.VISIBLE);
                // The second telephone's number and extension are both cleared, so neither is sent
                // once the row is removed.
                telephoneLayout.setVisibility(View.GONE);
                telephoneEt1.setText("");
                extEt1.setText("");


            }
        });



        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before validation. With no network, no field errors are
                // set and only the snackbar appears.
                if(isNetworkAvailable())

                {
                    if (Validate()) {

                        Submit();

                    }
                }
                else
                {
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), "Check your network connection...", Snackbar.LENGTH_SHORT);
                    snackbar.show();

                }


            }
        });
    }


/**
 * Runs all four checks even after one fails, so every bad required field gets its own error
 * message at once. Returns true only when company name, contact name, mobile and email all pass.
 * The optional fields are never checked here.
 */
public boolean Validate()
{
    // This local count tallies passing fields and is separate from the email-row count field.
    int count=0;
    if (cnameEt.getText().toString().equalsIgnoreCase("")) {

        cnameEt.setError("Required Field !!!");


    } else {
        count++;

    }
    if (contactEt.getText().toString().equalsIgnoreCase("")) {

        contactEt.setError("Required Field !!!");


    } else {
        count++;
    }
    if (mobileEt.getText().toString().equalsIgnoreCase("")) {
        mobileEt.setError("Required Field !!!");
    } else {
        // The mobile number must be exactly ten characters long. For example, "98765" gets the
        // error, the tally can reach at most three, and Validate returns false.
        if(mobileEt.getText().length()==10)
        {
            count++;
        }
        else
        {
            mobileEt.setError("Please enter valid number !!!");
        }


    }
    if (emailEt.getText().toString().equalsIgnoreCase("")) {


        emailEt.setError("Required Field !!!");
    } else {

        // The emptiness test uses the untrimmed text while the pattern sees it trimmed. An entry
        // of only spaces therefore gets past the first test and then fails the pattern.
        if(isValidEmail(emailEt.getText().toString().trim()))
        {
            count++;
        }else
        {
            emailEt.setError("Please enter a valid email id..");
        }
    }
    if(count==4)
    {
        return true;
    }
return false;
}
    /**
     * Returns false for null. Otherwise it requires the whole text, not just part of it, to match
     * Android's email address pattern.
     */
    public static final boolean isValidEmail( CharSequence target ) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }


    /**
     * Returns true at the first network whose state is CONNECTED. It returns false when the
     * service is unavailable, the array is null or empty, or no entry is connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {

            NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
            if (netInfo != null) {
                for (int counter = 0; counter < netInfo.length; counter++) {
                    if (netInfo[counter].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
                return false;
            }
        }

        return false;
    }




    /**
     * Reads every field, including the optional ones, and trims each value. Rows removed with a
     * minus icon were cleared, so their keys go out as empty strings. Only the four required
     * fields have been checked by Validate; the rest are sent as entered.
     */
    public void Submit()
    {


        Log.d( "ingetotp"," " );

        params.put("companyname", cnameEt.getText().toString().trim());
        // Keys are sent exactly as written, including the leading space on some of them. Any
        // change here must match what the endpoint at URLConstants.ADD_DETAILS reads.
        params.put(" person1", contactEt.getText().toString().trim());
        params.put(" person2", contactEt1.getText().toString().trim());
        params.put("mono1", mobileEt.getText().toString().trim());
        params.put("mono2", mobileEt1.getText().toString().trim());
        params.put("emailid1", emailEt.getText().toString().trim());
        params.put("emailid2", emailEt1.getText().toString().trim());
        params.put("emailid3", emailEt2.getText().toString().trim());
        params.put("emailid4", emailEt3.getText().toString().trim());
        params.put("emailid5", emailEt4.getText().toString().trim());
        params.put("telephone1", telephoneEt.getText().toString().trim());
        params.put("ext1", extEt.getText().toString().trim());
        params.put("telephone2", telephoneEt1.getText().toString().trim());
        params.put("ext2", extEt1.getText().toString().trim());
        params.put("telfax", telefaxEt.getText().toString().trim());
        params.put("website", websiteEt.getText().toString().trim());
        params.put("gstno", gstnoEt.getText().toString().trim());
        params.put("panno", pannoEt.getText().toString().trim());
        params.put("aadharno", aadharEt.getText().toString().trim());
        params.put(" address", addressEt.getText().toString().trim());
        params.put(" address1", addressEt1.getText().toString().trim());
        params.put("city", cityEt.getText().toString().trim());
        params.put("pincode", pincodeEt.getText().toString().trim());
        params.put("location", locationEt.getText().toString().trim());
        params.put("state", stateEt.getText().toString().trim());
        params.put("country", countryEt.getText().toString().trim());
        params.put("productinto", productinfoEt.getText().toString().trim());

        AsyncHttpClient client = new AsyncHttpClient();

        // The request runs asynchronously. Submit returns straight away, and the outcome is
        // handled only in the callbacks below. The spinner covers the form until then.
        progressDialog.show();
        client.post(URLConstants.ADD_DETAILS, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                Log.d("filterresponse", response);

                // The reply is parsed before the spinner is hidden. On success parseJsonString has
                // already called finish, and the activity closes after this callback returns.
                parseJsonString(response);

                progressDialog.hide();


            }

            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {

                // Failures are logged by status code and shown by a snackbar. The activity stays
                // open with the entered data.
                if (statusCode == 404) {

                    Log.d("404", " ");
                } else if (statusCode == 500) {
                    Log.d(" 500", " ");
                } else {
                    Log.d("other", statusCode + " ");
                }
                progressDialog.hide();
                Snackbar.make(findViewById(android.R.id.content), "Check your network connection...", Snackbar.LENGTH_SHORT).show();


            }
        });

    }

    /**
     * optInt yields 0 when "success" is missing or not a number, so such replies reach the error
     * dialog. Codes 1 and 2 are handled the same way: a toast, then finish.
     */
    public void parseJsonString(String response)
    {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int success = jsonObject.optInt("success");

            if(success==1)
            {
                // The toast uses the application context, so it still shows after finish closes
                // the activity.
                Toast.makeText(getApplicationContext(),"Submitted Successfully",Toast.LENGTH_SHORT).show();

                finish();
            }else if (success==2) {

                Toast.makeText(getApplicationContext(),"Submitted Successfully",Toast.LENGTH_SHORT).show();

                finish();


            }
            else
            {
                // The dialog needs the activity as its context. Its only button is Ok, so the form
                // stays open with its data for another submit.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(R.string.app_name);
                alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
                alertDialogBuilder.setMessage("Oops, Something Went Wrong");
                alertDialogBuilder.setPositiveButton("Ok", null);

                alertDialogBuilder.show();

            }
        } catch (JSONException e) {
            // A reply that is not valid JSON is printed and gets the same dialog as a failed one.
            e.printStackTrace();
            // The fallback "{}" holds no success key, so this recursive call goes straight to the
            // error dialog and cannot throw again.
            parseJsonString("{}");
        }


    }

}
