/*
 * Carries a region with its total count as a Room query result. Room fills only region and total,
 * through the two-argument constructor, while id, groupName and groupLogo are @Ignore and are set
 * only through setters.
 */
package com.syvenor.data.db.bean;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;

public class GroupInfo {
    /**
     * The parameter names match the region and total fields, and there is no no-argument
     * constructor, so Room builds rows through this one.
     */
    public GroupInfo(String region, int total) {
        this.region = region;
        this.total = total;
    }

    @ColumnInfo(name = "id")
    @Ignore
    private int id;
    @ColumnInfo(name = "group_name")
    @Ignore
    private String groupName;

    @ColumnInfo(name = "region")
    private String region;
    /**
     * Starts non-null, unlike groupName, so readers get a string even when no logo has been set.
     */
    @ColumnInfo(name = "group_logo")
    @Ignore
    private String groupLogo = "";
    @ColumnInfo(name = "total")
    private int total;

    public String getGroupLogo() {
        return groupLogo;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getId() {
        return id;
    }

    public String getRegion() {
        return region;
    }

    public int getTotal() {
        return total;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
