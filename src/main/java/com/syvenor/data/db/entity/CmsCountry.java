/*
 * Room entity for cms_country that holds name, alpha, alpha2, alpha3, a numeric country_code and a
 * country_flag string per row, with an index on alpha2. Unlike the other tables here, the
 * constructor takes id as a required argument. Rows are therefore built with a caller-supplied key
 * even though the column is marked autoGenerate, and Room keeps a supplied non-zero key instead of
 * generating one.
 */
package com.syvenor.data.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The idx_cms_country_alpha2 index lets queries that filter or join on alpha2 avoid a full table
 * scan; it is not unique, so duplicate alpha2 values are allowed.
 */
@Entity(tableName = "cms_country",
        indices = {@Index(value = "alpha2", name = "idx_cms_country_alpha2")})
public class CmsCountry {
    @PrimaryKey(autoGenerate = true)
    private Integer id;
    @ColumnInfo(name = "name")
    private String name;
    @ColumnInfo(name = "alpha")
    private String alpha;
    @ColumnInfo(name = "alpha2")
    private String alpha2;
    @ColumnInfo(name = "alpha3")
    private String alpha3;
    // Held as a number, so any leading zeros in a source value are not kept.
    @ColumnInfo(name = "country_code")
    private Integer countryCode;
    @ColumnInfo(name = "country_flag")
    private String countryFlag;

    public CmsCountry(
            @NonNull Integer id,
            String name,
            String alpha,
            String alpha2,
            String alpha3,
            Integer countryCode,
            String countryFlag
    ) {
        this.id = id;
        this.name = name;
        this.alpha = alpha;
        this.alpha2 = alpha2;
        this.alpha3 = alpha3;
        this.countryCode = countryCode;
        this.countryFlag = countryFlag;
    }

    public String getAlpha2() {
        return alpha2;
    }

    public String getAlpha() {
        return alpha;
    }

    public String getAlpha3() {
        return alpha3;
    }

    public Integer getCountryCode() {
        return countryCode;
    }

    public String getCountryFlag() {
        return countryFlag;
    }

    @NonNull
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public void setAlpha2(String alpha2) {
        this.alpha2 = alpha2;
    }

    public void setAlpha3(String alpha3) {
        this.alpha3 = alpha3;
    }

    public void setCountryCode(Integer countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }

    public void setId(@NonNull Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
