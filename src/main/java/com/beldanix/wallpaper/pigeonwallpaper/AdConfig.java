/*
 * Holds the advertising settings that current seeds from string resources, copies into shared
 * preferences under other keys, and replaces with the record read from Firebase when one exists.
 * When no record exists, current writes an instance of this class back, so these field names
 * become the database keys.
 */
package com.beldanix.wallpaper.pigeonwallpaper;

// Field names are the keys of the configuration stored in the Firebase database
public class AdConfig {
    /**
     * The fields are public and there is an implicit no-argument constructor.
     * getValue(AdConfig.class) and setValue rely on these to map the object to database keys.
     */
    public String pirmohammed;
    /**
     * Copied to preference "branson"; an empty value stops current from loading any ad.
     */
    public String payment;
    /**
     * Read as a percentage: current rolls 1 to 100 and zeroes the impression limit when the roll
     * is higher, so 30 leaves ads on for about 30 of every 100 launches.
     */
    public long versace;
    /**
     * Copied to "pentium", the cap on impressions counted in one launch.
     */
    public long agile;
    /**
     * Copied to "internal", the number of thumbnail views between impression attempts.
     */
    public long axial;
    public long transcend;
    public long hazardous;
    public String projects;
    public String meaningful;
    /**
     * Copied to "offset"; its first comma-separated part is parsed as a long and passed to
     * AdManager.showAdAfterWait.
     */
    public String dependence;
    public String terri;

    public String getPirmohammed() {
        return pirmohammed;
    }

    public void setPirmohammed(String pirmohammed) {
        this.pirmohammed = pirmohammed;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public long getVersace() {
        return versace;
    }

    public void setVersace(long versace) {
        this.versace = versace;
    }

    public long getAgile() {
        return agile;
    }

    public void setAgile(long agile) {
        this.agile = agile;
    }

    public long getAxial() {
        return axial;
    }

    public void setAxial(long axial) {
        this.axial = axial;
    }

    public long getTranscend() {
        return transcend;
    }

    public void setTranscend(long transcend) {
        this.transcend = transcend;
    }

    public long getHazardous() {
        return hazardous;
    }

    public void setHazardous(long hazardous) {
        this.hazardous = hazardous;
    }

    public String getProjects() {
        return projects;
    }

    public void setProjects(String projects) {
        this.projects = projects;
    }

    public String getMeaningful() {
        return meaningful;
    }

    public void setMeaningful(String meaningful) {
        this.meaningful = meaningful;
    }

    public String getDependence() {
        return dependence;
    }

    public void setDependence(String dependence) {
        this.dependence = dependence;
    }

    public String getTerri() {
        return terri;
    }

    public void setTerri(String terri) {
        this.terri = terri;
    }
}
