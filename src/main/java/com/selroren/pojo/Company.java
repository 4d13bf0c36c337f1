/*
 * Holds a company profile: names, addresses, permit, logo paths, status, deletion fields and
 * timestamps as strings, a list of Sliders for images and a business_type array. Every accessor
 * stores or returns exactly the reference it is given. No method validates, copies or relates one
 * field to another.
 */
package com.selroren.pojo;

import java.io.Serializable;
import java.util.List;

public class Company implements Serializable{
    /**
     * logo and cropped_logo are separate strings, so setting one leaves the other unchanged.
     */
    private String logo;

    /**
     * Stored as a string, so a year such as 1998 must be parsed before any numeric or date use.
     */
    private String established_year;

    private String status;

    private String website;

    private String government_business_permit;

    private String country_id;

    /**
     * deleted_at and delete_reason are only stored. Nothing in this class reads them, so any
     * filtering on them is left to callers.
     */
    private String deleted_at;

    private String delete_reason;

    private String city;

    private String id;

    private String updated_at;

    private String description;

    private String name;

    private String owner_id;

    private String province;

    /**
     * Held by reference: getImages hands back this same list, so a caller that adds to it changes
     * this object.
     */
    private List<Sliders> images;

    private String cropped_logo;

    private String created_at;

    private String slug;

    private String operational_address;

    /**
     * Unlike the other fields this is an array. setBusiness_type keeps the given array and
     * getBusiness_type returns that same array, so writing an element through either changes this
     * object.
     */
    private String[] business_type;

    /**
     * A single String, not a collection; it holds whatever text was set.
     */
    private String products;

    public String[] getBusiness_type ()
    {
        return business_type;
    }

    public String getCity ()
    {
        return city;
    }

    public String getCountry_id ()
    {
        return country_id;
    }

    public String getCreated_at ()
    {
        return created_at;
    }

    public String getCropped_logo ()
    {
        return cropped_logo;
    }

    public String getDelete_reason ()
    {
        return delete_reason;
    }

    public String getDeleted_at ()
    {
        return deleted_at;
    }

    public String getDescription ()
    {
        return description;
    }

    public String getEstablished_year ()
    {
        return established_year;
    }

    public String getGovernment_business_permit ()
    {
        return government_business_permit;
    }

    public String getId ()
    {
        return id;
    }

    public List<Sliders> getImages() {
        return images;
    }

    public String getLogo ()
    {
        return logo;
    }

    public String getName ()
    {
        return name;
    }

    public String getOperational_address ()
    {
        return operational_address;
    }

    public String getOwner_id ()
    {
        return owner_id;
    }

    public String getProducts ()
    {
        return products;
    }

    public String getProvince ()
    {
        return province;
    }

    public String getSlug ()
    {
        return slug;
    }

    public String getStatus ()
    {
        return status;
    }

    public String getUpdated_at ()
    {
        return updated_at;
    }

    public String getWebsite ()
    {
        return website;
    }

    public void setBusiness_type (String[] business_type)
    {
        this.business_type = business_type;
    }

    public void setCity (String city)
    {
        this.city = city;
    }

    public void setCountry_id (String country_id)
    {
        this.country_id = country_id;
    }

    public void setCreated_at (String created_at)
    {
        this.created_at = created_at;
    }

    public void setCropped_logo (String cropped_logo)
    {
        this.cropped_logo = cropped_logo;
    }

    public void setDelete_reason (String delete_reason)
    {
        this.delete_reason = delete_reason;
    }

    public void setDeleted_at (String deleted_at)
    {
        this.deleted_at = deleted_at;
    }

    public void setDescription (String description)
    {
        this.description = description;
    }

    public void setEstablished_year (String established_year)
    {
        this.established_year = established_year;
    }

    public void setGovernment_business_permit (String government_business_permit)
    {
        this.government_business_permit = government_business_permit;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public void setImages(List<Sliders> images) {
        this.images = images;
    }

    public void setLogo (String logo)
    {
        this.logo = logo;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public void setOperational_address (String operational_address)
    {
        this.operational_address = operational_address;
    }

    public void setOwner_id (String owner_id)
    {
        this.owner_id = owner_id;
    }

    public void setProducts (String products)
    {
        this.products = products;
    }

    public void setProvince (String province)
    {
        this.province = province;
    }

    public void setSlug (String slug)
    {
        this.slug = slug;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public void setUpdated_at (String updated_at)
    {
        this.updated_at = updated_at;
    }

    public void setWebsite (String website)
    {
        this.website = website;
    }

    @Override
    public String toString()
    {
        // business_type is an array, so concatenation prints its type and hash code, such as
        // [Ljava.lang.String;@ followed by hex digits, rather than its elements. images prints
        // each Sliders entry through the List's own toString, and null fields print as null.
        return "ClassPojo [logo = "+logo+", established_year = "+established_year+", status = "+status+", website = "+website+", government_business_permit = "+government_business_permit+", country_id = "+country_id+", deleted_at = "+deleted_at+", delete_reason = "+delete_reason+", city = "+city+", id = "+id+", updated_at = "+updated_at+", description = "+description+", name = "+name+", owner_id = "+owner_id+", province = "+province+", images = "+images+", cropped_logo = "+cropped_logo+", created_at = "+created_at+", slug = "+slug+", operational_address = "+operational_address+", business_type = "+business_type+", products = "+products+"]";
    }
}
