/*
 * A plain, mutable holder for one company's details: twenty-eight String fields, each read and
 * written only through its own getter and setter. No accessor checks, trims or converts anything,
 * so whatever text a caller sets is exactly what the matching getter later returns, and an
 * instance can be filled in any order.
 */
package myco.android.database.Utils;

/**
 * One company of the directory, as CompanyListActivity reads it from the server's reply.
 */
public class GetCompanyId {
    /**
     * Every field starts as null and stays null until its setter runs, so readers must handle null
     * as well as empty text. Values such as mobile, pincode and ext are kept as text, so leading
     * zeros, spaces and other characters pass through untouched.
     */
    private String pid, cname, contactp, contactp1, mobile, mobile1, email, email1, email2, email3, email4,
            telephone, ext, telephone1, ext1, telefax, website, gstno, panno, aadharno, address1, address2,
            city, pincode, location, state, country, productinfo;

    public String getPid() {
        return pid;
    }

    /**
     * This setter, like every other setter here, stores its argument as given. Null, empty text,
     * or a value equal to one held by another instance are all accepted without complaint.
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getContactp() {
        return contactp;
    }

    public void setContactp(String contactp) {
        this.contactp = contactp;
    }

    public String getContactp1() {
        return contactp1;
    }

    public void setContactp1(String contactp1) {
        this.contactp1 = contactp1;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile1() {
        return mobile1;
    }

    public void setMobile1(String mobile1) {
        this.mobile1 = mobile1;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail1() {
        return email1;
    }

    public void setEmail1(String email1) {
        this.email1 = email1;
    }

    public String getEmail2() {
        return email2;
    }

    public void setEmail2(String email2) {
        this.email2 = email2;
    }

    public String getEmail3() {
        return email3;
    }

    public void setEmail3(String email3) {
        this.email3 = email3;
    }

    public String getEmail4() {
        return email4;
    }

    public void setEmail4(String email4) {
        this.email4 = email4;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getTelephone1() {
        return telephone1;
    }

    public void setTelephone1(String telephone1) {
        this.telephone1 = telephone1;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getTelefax() {
        return telefax;
    }

    public void setTelefax(String telefax) {
        this.telefax = telefax;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getGstno() {
        return gstno;
    }

    public void setGstno(String gstno) {
        this.gstno = gstno;
    }

    public String getPanno() {
        return panno;
    }

    public void setPanno(String panno) {
        this.panno = panno;
    }

    public String getAadharno() {
        return aadharno;
    }

    public void setAadharno(String aadharno) {
        this.aadharno = aadharno;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProductinfo() {
        return productinfo;
    }

    public void setProductinfo(String productinfo) {
        this.productinfo = productinfo;
    }
}
