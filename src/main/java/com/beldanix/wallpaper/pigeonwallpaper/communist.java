/*
 * Plain data record of the ad and app settings, read from and written to the Firebase database by
 * current, which copies each field into shared preferences. Each public field has an accessor pair
 * whose names don't follow the get/set form, so the public fields carry the data.
 */
package com.beldanix.wallpaper.pigeonwallpaper;

// Field names are the keys of the configuration stored in the Firebase database
public class communist {
    public String pirmohammed;
    /**
     * Stored as "branson"; when it is empty, current does not call lancaster.michelle.
     */
    public String payment;
    /**
     * Percent of launches with ads on. current compares it with a roll of 1..100; for example, 30
     * keeps ads on for rolls 1..30 only.
     */
    public long versace;
    /**
     * Stored as "pentium". recordImpression stops counting once "ribs" reaches it, and a value of
     * 0 turns ads off.
     */
    public long agile;
    /**
     * Stored as "internal": the number of thumbnail getView calls between impression attempts.
     */
    public long axial;
    public long transcend;
    public long hazardous;
    public String projects;
    public String meaningful;
    /**
     * Stored as "offset". recordImpression parses the text before the first comma as a long, so
     * the value must start with digits.
     */
    public String dependence;
    public String terri;

    public String unveiled() {
        return pirmohammed;
    }

    public void fined(String pirmohammed) {
        this.pirmohammed = pirmohammed;
    }

    public String tamal() {
        return payment;
    }

    public void toes(String payment) {
        this.payment = payment;
    }

    public long clerk() {
        return versace;
    }

    public void blended(long versace) {
        this.versace = versace;
    }

    public long saxon() {
        return agile;
    }

    public void amature(long agile) {
        this.agile = agile;
    }

    public long madin() {
        return axial;
    }

    public void mahir(long axial) {
        this.axial = axial;
    }

    public long appealed() {
        return transcend;
    }

    public void croatia(long transcend) {
        this.transcend = transcend;
    }

    public long james() {
        return hazardous;
    }

    public void ymca(long hazardous) {
        this.hazardous = hazardous;
    }

    public String governing() {
        return projects;
    }

    public void wednesday(String projects) {
        this.projects = projects;
    }

    public String inserts() {
        return meaningful;
    }

    public void sculpture(String meaningful) {
        this.meaningful = meaningful;
    }

    public String edi() {
        return dependence;
    }

    public void sees(String dependence) {
        this.dependence = dependence;
    }

    public String abheek() {
        return terri;
    }

    public void tavern(String terri) {
        this.terri = terri;
    }
}
