/*
 * Shows one company's record, received as string extras on the launching intent, in a form that
 * starts read-only and can be edited and posted back to a server. onCreate copies the extras into
 * fields, fills and disables every EditText, and hides the optional second contact, mobile,
 * telephone and extra email rows when their extras are empty. Tapping Edit enables the fields and
 * installs the handlers that add or remove optional rows, with the count field tracking how many
 * extra email rows can still be opened. Tapping Submit checks connectivity, then Validate, then
 * Submit, which builds the request from the visible rows and passes the reply to parseJsonString.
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

public class CompanyDetailsActivity extends AppCompatActivity{

    /**
     * Extra email slots still closed, starting from four. onCreate lowers it once for each
     * non-empty email1 to email4 extra, the label tap lowers it and each email minus tap raises
     * it; its value is shown in the "+ N More" label.
     */
    int count = 4;
    /**
     * Reused by every Submit call, which puts every key before each post.
     */
    RequestParams params = new RequestParams();
    SharedPreferences sharedPreferences;
    RelativeLayout contactLayout,mobLayout,emailLayout1,emailLayout2,emailLayout3,emailLayout4,telephoneLayout;
    TextView contactTv,mobTv,email1Tv;
    TextView telephoneTv;
    EditText cnameEt,contactEt,contactEt1,mobileEt,mobileEt1,emailEt,emailEt1,emailEt2,emailEt3,emailEt4,telephoneEt,extEt,telephoneEt1,
            extEt1,telefaxEt,websiteEt,gstnoEt,pannoEt,aadharEt,address1Et,address2Et,cityEt,pincodeEt,locationEt,stateEt,countryEt,productinfoEt;
    TextView editTv,submitTv;
    ImageView contactMin,mobMin,teleMin,email1Min,email2Min,email3Min,email4Min;
    /**
     * Spinner shown while a post is in flight; being cancelable, the back key can dismiss it
     * before the reply arrives.
     */
    ProgressDialog progressDialog;
    String id,cname,contact,contact1,mobile,mobile1,email,email1,email2,email3,email4,
            ext1,telephone1,telephone,address1,address2,ext,
            website,country,state,city,telefax,panno,pincode,aadhar,gstno,location,productinfo;
    String appPackageName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comapny_details);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.logosmallfinal);//App Logo
        appPackageName = getApplicationContext().getPackageName();

        getSupportActionBar().setTitle("Details"); //Tool bar TITLE

        sharedPreferences=getSharedPreferences(GetPrefs.PREFS_NAME,Context.MODE_PRIVATE);

        // Every extra is read as a String. contact1, mobile1, email1 to email4 and telephone1 are
        // dereferenced further down, so the caller must supply them as non-null, with an empty
        // string meaning the value is absent.
        id = getIntent().getStringExtra("pid");
        cname = getIntent().getStringExtra("cname");
        contact = getIntent().getStringExtra("contactp");
        contact1 = getIntent().getStringExtra("contactp1");
        mobile = getIntent().getStringExtra("mobile");
        mobile1 = getIntent().getStringExtra("mobile1");
        email = getIntent().getStringExtra("email");
        email1 = getIntent().getStringExtra("email1");
        email2 = getIntent().getStringExtra("email2");
        email3 = getIntent().getStringExtra("email3");
        email4 = getIntent().getStringExtra("email4");
        telephone = getIntent().getStringExtra("telephone");
        ext = getIntent().getStringExtra("ext");
        telephone1 = getIntent().getStringExtra("telephone1");
        ext1 = getIntent().getStringExtra("ext1");
        telefax = getIntent().getStringExtra("telefax");
        website = getIntent().getStringExtra("website");
        gstno = getIntent().getStringExtra("gstno");
        panno = getIntent().getStringExtra("panno");
        aadhar = getIntent().getStringExtra("aadharno");
        address1 = getIntent().getStringExtra("address");
        address2 = getIntent().getStringExtra("address1");
        city = getIntent().getStringExtra("city");
        pincode = getIntent().getStringExtra("pincode");
        location = getIntent().getStringExtra("location");
        state = getIntent().getStringExtra("state");
        country = getIntent().getStringExtra("country");
        productinfo = getIntent().getStringExtra("productinto");

        //===============EDITTEXTS==========================

        cnameEt=(EditText)findViewById(R.id.cnameEditText);
        contactEt=(EditText)findViewById(R.id.contactNameEditText);
        contactEt1=(EditText)findViewById(R.id.contactName1EditText);
        mobileEt=(EditText)findViewById(R.id.MobileNoEditText);
        mobileEt1=(EditText)findViewById(R.id.MobileNo1EditText);
        emailEt=(EditText)findViewById(R.id.emailIdEditText);
        emailEt1=(EditText)findViewById(R.id.emailId1EditText);
        emailEt2=(EditText)findViewById(R.id.emailId2EditText);
        emailEt3=(EditText)findViewById(R.id.emailId3EditText);
        emailEt4=(EditText)findViewById(R.id.emailId4EditText);
        telephoneEt=(EditText)findViewById(R.id.TelephoneEditText);
        extEt=(EditText)findViewById(R.id.extEditText);
        telephoneEt1=(EditText)findViewById(R.id.Telephone1EditText);
        extEt1=(EditText)findViewById(R.id.ext1EditText);
        telefaxEt=(EditText)findViewById(R.id.TelefaxEditText);
        websiteEt=(EditText)findViewById(R.id.WebsiteEditText);
        gstnoEt=(EditText)findViewById(R.id.GstNoEditText);
        pannoEt=(EditText)findViewById(R.id.panNoEditText);
        aadharEt=(EditText)findViewById(R.id.aadharNoEditText);
        address1Et=(EditText)findViewById(R.id.addressline1EditText);
        address2Et=(EditText)findViewById(R.id.addressline2EditText);
        cityEt=(EditText)findViewById(R.id.cityEditText);
        pincodeEt=(EditText)findViewById(R.id.pincodeEditText);
        locationEt=(EditText)findViewById(R.id.locationEditText);
        stateEt=(EditText)findViewById(R.id.stateEditText);
        countryEt=(EditText)findViewById(R.id.countryEditText);
        productinfoEt=(EditText)findViewById(R.id.productInfoEditText);



        contactLayout=(RelativeLayout)findViewById(R.id.contactName1Layout);
        mobLayout=(RelativeLayout)findViewById(R.id.MobileNo1Layout);
        emailLayout1=(RelativeLayout)findViewById(R.id.emailId1Layout);
        emailLayout2=(RelativeLayout)findViewById(R.id.emailId2Layout);
        emailLayout3=(RelativeLayout)findViewById(R.id.emailId3Layout);
        emailLayout4=(RelativeLayout)findViewById(R.id.emailId4Layout);
        telephoneLayout=(RelativeLayout)findViewById(R.id.Telephone1Layout);

        contactTv=(TextView)findViewById(R.id.contactTextView);
        mobTv=(TextView)findViewById(R.id.mobileTextView);
        email1Tv=(TextView)findViewById(R.id.emailTextView);
        telephoneTv=(TextView)findViewById(R.id.TelephoneTextView);

        contactMin=(ImageView)findViewById(R.id.contactminus);
        mobMin=(ImageView)findViewById(R.id.mobileminus);
        email1Min=(ImageView)findViewById(R.id.email1minus);
        email2Min=(ImageView)findViewById(R.id.email2minus);
        email3Min=(ImageView)findViewById(R.id.email3minus);
        email4Min=(ImageView)findViewById(R.id.email4minus);
        teleMin=(ImageView)findViewById(R.id.telephoneminus);

        editTv=(TextView)findViewById(R.id.editTextView);
        submitTv=(TextView)findViewById(R.id.submitTextView);

//---------------Progress Dialog------------------------------

        progressDialog = new ProgressDialog(this);
        // Configured once here and reused; Submit shows it and both reply callbacks hide it.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(true);

       // An empty optional value hides its row, so the read-only view only shows rows that hold
       // data. equalsIgnoreCase("") is true only for the empty string.
       if(contact1.equalsIgnoreCase("")){
            contactLayout.setVisibility(View.GONE);
        }
        else{
            contactLayout.setVisibility(View.VISIBLE);
        }
        if(mobile1.equalsIgnoreCase("")){
            mobLayout.setVisibility(View.GONE);
        }
        else{
            mobLayout.setVisibility(View.VISIBLE);
        }
        if(email1.equalsIgnoreCase("")){
            emailLayout1.setVisibility(View.GONE);
        }
        else{
            emailLayout1.setVisibility(View.VISIBLE);
        }
        if(email2.equalsIgnoreCase("")){
            emailLayout2.setVisibility(View.GONE);
        }
        else{
            emailLayout2.setVisibility(View.VISIBLE);
        }
        if(email3.equalsIgnoreCase("")){
            emailLayout3.setVisibility(View.GONE);
        }
        else{
            emailLayout3.setVisibility(View.VISIBLE);
        }
        if(email4.equalsIgnoreCase("")){
            emailLayout4.setVisibility(View.GONE);
        }
        else{
            emailLayout4.setVisibility(View.VISIBLE);
        }
        if(telephone1.equalsIgnoreCase("")){
            telephoneLayout.setVisibility(View.GONE);
        }
        else{
            telephoneLayout.setVisibility(View.VISIBLE);
        }

        // Each field is filled and then disabled, so the screen is read-only until Edit is tapped.
        cnameEt.setText(cname);
        cnameEt.setEnabled(false);
        contactEt.setText(contact);
        contactEt.setEnabled(false);
        contactEt1.setText(contact1);
        contactEt1.setEnabled(false);
        mobileEt.setText(mobile);
        mobileEt.setEnabled(false);
        mobileEt1.setText(mobile1);
        mobileEt1.setEnabled(false);
        emailEt.setText(email);
        emailEt.setEnabled(false);

        // The label starts at four and is rewritten after each filled extra email. For example,
        // with email1 and email3 non-empty, count goes 4 to 3 to 2 and the label ends as "  + 2
        // More".
        email1Tv.setText("  + "+count+" More");
        if(email1.length() >0) {
            emailEt1.setText(email1);
            emailEt1.setEnabled(false);
            count--;
            email1Tv.setText("  + "+count+" More");
        }
        if(email2.length() >0) {
            emailEt2.setText(email2);
            emailEt2.setEnabled(false);
            count--;
            email1Tv.setText("  + "+count+" More");
        }
        if(email3.length() >0) {
            emailEt3.setText(email3);
            emailEt3.setEnabled(false);
            count--;
            email1Tv.setText("  + "+count+" More");
        }
        if(email4.length() >0) {
            emailEt4.setText(email4);
            emailEt4.setEnabled(false);
            count--;
            email1Tv.setText("  + "+count+" More");
        }
        telephoneEt.setText(telephone);
        telephoneEt.setEnabled(false);
        extEt.setText(ext);
        extEt.setEnabled(false);
        telephoneEt1.setText(telephone1);
        telephoneEt1.setEnabled(false);
        extEt1.setText(ext1);
        extEt1.setEnabled(false);
        telefaxEt.setText(telefax);
        telefaxEt.setEnabled(false);
        websiteEt.setText(website);
        websiteEt.setEnabled(false);
        gstnoEt.setText(gstno);
        gstnoEt.setEnabled(false);
        pannoEt.setText(panno);
        pannoEt.setEnabled(false);
        aadharEt.setText(aadhar);
        aadharEt.setEnabled(false);
        address1Et.setText(address1);
        address1Et.setEnabled(false);
        address2Et.setText(address2);
        address2Et.setEnabled(false);
        cityEt.setText(city);
        cityEt.setEnabled(false);
        pincodeEt.setText(pincode);
        pincodeEt.setEnabled(false);
        locationEt.setText(location);
        locationEt.setEnabled(false);
        stateEt.setText(state);
        stateEt.setEnabled(false);
        countryEt.setText(country);
        countryEt.setEnabled(false);
        productinfoEt.setText(productinfo);
        productinfoEt.setEnabled(false);

        // Remove icons stay hidden in read-only mode; the Edit handler shows them.
        contactMin.setVisibility(View.GONE);
        mobMin.setVisibility(View.GONE);
        teleMin.setVisibility(View.GONE);
        email1Min.setVisibility(View.GONE);
        email2Min.setVisibility(View.GONE);
        email3Min.setVisibility(View.GONE);
        email4Min.setVisibility(View.GONE);

        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit turns on Submit and greys its own background. The row handlers below are
                // only installed here, so before the first Edit tap the add labels and remove
                // icons do nothing this code defines.
                submitTv.setEnabled(true);
                submitTv.setBackgroundResource(R.drawable.buttonbackground);
                editTv.setBackgroundResource(R.drawable.graybutton);

                email1Tv.setVisibility(View.VISIBLE);
                contactMin.setVisibility(View.VISIBLE);
                mobMin.setVisibility(View.VISIBLE);
                teleMin.setVisibility(View.VISIBLE);
                email1Min.setVisibility(View.VISIBLE);
                email2Min.setVisibility(View.VISIBLE);
                email3Min.setVisibility(View.VISIBLE);
                email4Min.setVisibility(View.VISIBLE);
                        // Every EditText is enabled, including cnameEt, so all values sent by
                        // Submit can be changed.
                        cnameEt.setEnabled(true);
                        contactEt.setEnabled(true);
                        contactEt1.setEnabled(true);
                        mobileEt.setEnabled(true);
                        mobileEt1.setEnabled(true);
                        emailEt.setEnabled(true);
                        emailEt1.setEnabled(true);
                        emailEt2.setEnabled(true);
                        emailEt3.setEnabled(true);
                        emailEt4.setEnabled(true);
                        telephoneEt.setEnabled(true);
                        extEt.setEnabled(true);
                        telephoneEt1.setEnabled(true);
                        extEt1.setEnabled(true);
                        telefaxEt.setEnabled(true);
                        websiteEt.setEnabled(true);
                        gstnoEt.setEnabled(true);
                        pannoEt.setEnabled(true);
                        aadharEt.setEnabled(true);
                        address1Et.setEnabled(true);
                        address2Et.setEnabled(true);
                        cityEt.setEnabled(true);
                        pincodeEt.setEnabled(true);
                        locationEt.setEnabled(true);
                        stateEt.setEnabled(true);
                        countryEt.setEnabled(true);
                        productinfoEt.setEnabled(true);
                // Whether the add label shows is decided from the extra as first received, not
                // from the row's current visibility. A filled second contact therefore gets no add
                // label until its row is removed.
                if(contact1.equalsIgnoreCase("")){
                    contactTv.setVisibility(View.VISIBLE);
                }
                else{

                    contactTv.setVisibility(View.GONE);
                }
                // Adding the row and removing it through contactMin are mirror operations: one
                // shows the row and hides the label, the other does the reverse.
                contactTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contactLayout.setVisibility(View.VISIBLE);
                        contactTv.setVisibility(View.GONE);
                    }
                });

                if(mobile1.equalsIgnoreCase("")){
                    mobTv.setVisibility(View.VISIBLE);
                }
                else{
                    mobTv.setVisibility(View.GONE);
                }
                mobTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mobLayout.setVisibility(View.VISIBLE);
                        mobTv.setVisibility(View.GONE);
                    }
                });
                if(telephone1.equalsIgnoreCase("")){
                    telephoneTv.setVisibility(View.VISIBLE);
                }
                else{
                    telephoneTv.setVisibility(View.GONE);
                }
                telephoneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        telephoneLayout.setVisibility(View.VISIBLE);
                        telephoneTv.setVisibility(View.GONE);
                    }
                });

                        // Each tap consumes one slot and opens the first hidden layout, in the
                        // order emailLayout1 to emailLayout4; the last slot blanks the label. At
                        // zero a tap does nothing. For example, with email1 and email3 prefilled
                        // count is 2, and a tap takes it to 1 and opens emailLayout2.
                        email1Tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(count == 0)
                                    return;
                                count--;
                                // If the first three rows are already visible, emailLayout4 is
                                // picked whatever its own state.
                                RelativeLayout next = emailLayout1.getVisibility() != View.VISIBLE ? emailLayout1
                                        : emailLayout2.getVisibility() != View.VISIBLE ? emailLayout2
                                        : emailLayout3.getVisibility() != View.VISIBLE ? emailLayout3 : emailLayout4;
                                if(count == 3){
                                    email1Tv.setVisibility(View.VISIBLE);
                                    email1Tv.setText("  + "+count+" More");
                                    next.setVisibility(View.VISIBLE);
                                }
                                if(count == 2){
                                    email1Tv.setVisibility(View.VISIBLE);
                                    email1Tv.setText("  + "+count+" More");
                                    next.setVisibility(View.VISIBLE);
                                }
                                if(count == 1){
                                    email1Tv.setVisibility(View.VISIBLE);
                                    email1Tv.setText("  + "+count+" More");
                                    next.setVisibility(View.VISIBLE);
                                }
                                if(count == 0){
                                    email1Tv.setVisibility(View.VISIBLE);
                                    email1Tv.setText("");
                                    next.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                // Hiding the row is enough to drop its value: Submit sends an empty person2 for a
                // hidden row, even though contactEt1 keeps its text.
                contactMin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                contactTv.setVisibility(View.VISIBLE);
                                contactLayout.setVisibility(View.GONE);
                            }
                        });
                mobMin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mobTv.setVisibility(View.VISIBLE);
                        mobLayout.setVisibility(View.GONE);
                    }
                });

                        // Removing a row gives its slot back to the counter and shows the label
                        // again; the label's next tap opens the first hidden row.
                        email1Min.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                count++;
                                email1Tv.setVisibility(View.VISIBLE);
                                email1Tv.setText("  + "+count+" More");
                                emailLayout1.setVisibility(View.GONE);

                            }
                        });

                        email2Min.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                count++;
                                email1Tv.setText("  + "+count+" More");
                                email1Tv.setVisibility(View.VISIBLE);
                                emailLayout2.setVisibility(View.GONE);
                            }
                        });

                        email3Min.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                count++;
                                email1Tv.setText("  + "+count+" More");
                                email1Tv.setVisibility(View.VISIBLE);
                                emailLayout3.setVisibility(View.GONE);
                            }
                        });

                        email4Min.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                count++;
                                email1Tv.setText("  + "+count+" More");
                                email1Tv.setVisibility(View.VISIBLE);
                                emailLayout4.setVisibility(View.GONE);

                            }
                        });


                        // With the row hidden, Submit sends empty telephone2 and ext2, whatever
                        // the two fields still hold.
                        teleMin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                telephoneTv.setVisibility(View.VISIBLE);
                                telephoneLayout.setVisibility(View.GONE);
                            }
                        });



                    }

                });

        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked first, so a device with no connection gets the snackbar
                // and no field errors.
                if(isNetworkAvailable()){
                    if(Validate()) {
                        Submit();
                    }
                    // Submit stays clickable after every attempt, so failed validation or a failed
                    // reply can be followed by another try.
                    submitTv.setClickable(true);
                }
                else{
                    Snackbar snackbar = Snackbar.make
                            (findViewById(android.R.id.content), "Check your network connection...", Snackbar.LENGTH_SHORT);
                    snackbar.show(); }
            }
        });

    }

    //----------------Validation for EdiTexts-----------------------------------------

    public boolean Validate() {
        // This local count, separate from the email slot field, tallies how many of the four
        // required checks pass. Every check runs without stopping early, so all failing fields
        // show their errors at once.
        int count=0;
        if (cnameEt.getText().toString().equalsIgnoreCase("")) {
            cnameEt.setError("Required Field !!!");
        } else { count++; }

        if (contactEt.getText().toString().equalsIgnoreCase("")) {
            contactEt.setError("Required Field !!!");
        } else { count++; }

        // Only the length is checked: the untrimmed text must be exactly 10 characters. A 9-digit
        // number gets "Please enter valid number !!!" and adds nothing to the tally.
        if (mobileEt.getText().toString().equalsIgnoreCase("")) {
            mobileEt.setError("Required Field !!!");
        } else if(mobileEt.getText().length()==10){ count++; }
        else { mobileEt.setError("Please enter valid number !!!");

        }

        if (emailEt.getText().toString().equalsIgnoreCase("")) {
            emailEt.setError("Required Field !!!");
        } else if(isValidEmail(emailEt.getText().toString().trim())){ count++; }
        else { emailEt.setError("Please enter a valid email id..");

        }

        // True only when all four checks pass. For example, name and contact filled, a 9-digit
        // mobile and a valid email give a tally of 3, so false, and nothing is posted.
        return (count == 4);
    }

    /**
     * Null gives false; otherwise the whole sequence must match Android's EMAIL_ADDRESS pattern,
     * not just a part of it.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    //----------------Network Checking-----------------------------------------------------------------------------------
    public boolean isNetworkAvailable() {

        // Returns true as soon as any network reported by the system is CONNECTED. A missing
        // ConnectivityManager, a null array or no connected network all give false.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
            if (netInfo != null) {
                for (NetworkInfo ni : netInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void Submit() {
        Log.d("ingetotp", " ");

        // Every key is put on each call, so values left in the shared params by an earlier submit
        // are replaced. Text is trimmed before sending.
        params.put("companyname", cnameEt.getText().toString().trim());
        params.put(" person1", contactEt.getText().toString().trim());
        // Optional rows are sent by visibility, not by content: a hidden row sends an empty
        // string, which lets a removed row clear the stored value.
        if (contactLayout.getVisibility() != View.VISIBLE)
            params.put(" person2", "");
        else
            params.put(" person2", contactEt1.getText().toString().trim());
        params.put("mono1", mobileEt.getText().toString().trim());
        if (mobLayout.getVisibility() != View.VISIBLE)
            params.put("mono2","");
        else
            params.put("mono2", mobileEt1.getText().toString().trim());
        params.put("emailid1",  emailEt.getText().toString().trim());
        // The extra email fields are shifted by one in the keys: emailEt1 to emailEt4 go out as
        // emailid2 to emailid5, each tied to the layout of the same number.
        if (emailLayout1.getVisibility() != View.VISIBLE)
            params.put("emailid2","");
        else
            params.put("emailid2",  emailEt1.getText().toString().trim());
        if (emailLayout2.getVisibility() != View.VISIBLE)
            params.put("emailid3","");
        else
            params.put("emailid3",  emailEt2.getText().toString().trim());

        if (emailLayout3.getVisibility() != View.VISIBLE)
            params.put("emailid4","");
        else
            params.put("emailid4",emailEt3.getText().toString().trim());

        if (emailLayout4.getVisibility() != View.VISIBLE)
            params.put("emailid5","");
        else
            params.put("emailid5",emailEt4.getText().toString().trim());


        params.put("telephone1", telephoneEt.getText().toString().trim());
        params.put("ext1", extEt.getText().toString().trim());
        // The second telephone and its extension share one row, so both are sent or both are
        // blanked together.
        if (telephoneLayout.getVisibility() != View.VISIBLE) {
            params.put("telephone2", "");
            params.put("ext2", "");
        } else {
            params.put("telephone2", telephoneEt1.getText().toString().trim());
            params.put("ext2", extEt1.getText().toString().trim());
        }
        params.put("telfax",telefaxEt.getText().toString().trim());
        params.put("website", websiteEt.getText().toString().trim());
        params.put("gstno", gstnoEt.getText().toString().trim());
        params.put("panno", pannoEt.getText().toString().trim());
        params.put("aadharno", aadharEt.getText().toString().trim());

        params.put(" address", address1Et.getText().toString().trim());
        params.put(" address1", address2Et.getText().toString().trim());
        params.put("city", cityEt.getText().toString().trim());
        params.put("pincode",pincodeEt.getText().toString().trim());
        params.put("location",locationEt.getText().toString().trim());
        params.put("state", stateEt.getText().toString().trim());
        params.put("country", countryEt.getText().toString().trim());
        params.put("productinto", productinfoEt.getText().toString().trim());


        // A new client is created for each submit. The shared params object is filled with every
        // key before each post, so each request carries the current form values. The spinner
        // covers the form until the reply.
        AsyncHttpClient client = new AsyncHttpClient();
        progressDialog.show();

        client.post(URLConstants.ADD_DETAILS, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {

                Log.d("filterresponse", content);
                parseJsonString(content);
                progressDialog.hide();
            }

            // Failures are logged by status code and shown by a snackbar. The form stays open
            // with its edits.
            @Override
            public void onFailure(int statusCode, Throwable error, String content) {

                // Status codes 404 and 500 get their own log tags; any other code is logged with
                // its number. The user sees the same snackbar in every case.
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
     * A "success" value of 2 is the only reply treated as saved: it shows a toast and closes the
     * screen. Any other value, including 0 or a missing key, opens an error dialog and leaves the
     * form open.
     */
    public void parseJsonString(String content){
        try {
            JSONObject jsonObject = new JSONObject(content);
            // optInt returns 0 when the key is missing or not a number, so such replies fall
            // through to the error dialog. A body that is not valid JSON gets that dialog too.
            int result = jsonObject.optInt("success");

            if (result == 2) {
                Toast.makeText(getApplicationContext(), "Data Updated Successfully", Toast.LENGTH_SHORT).show();
                    finish();
            }
            else{
                // The dialog is built on the activity rather than the application context, since a
                // dialog needs an activity window. "Ok" has no listener and only closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.app_name);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage("Oops, Something Went Wrong");
                builder.setPositiveButton("Ok", null);
                builder.show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The retry parses "{}", which is always valid JSON and has no "success" key, so the
            // call recurses only once and ends in the error dialog.
            parseJsonString("{}");
        }
    }


}
