/*
 * Room entity for cms_live_channel that can also be passed between Android components as a
 * Parcelable. Each row holds tvg_name, tvg_logo, a group id and title, extra, region, url and
 * integer updated_at and deleted_at columns, indexed by region. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order, starting with id and ending with
 * deletedAt. CREATOR hands each read back to that constructor.
 */
package com.syvenor.data.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The region index supports lookups filtered by region; it is not unique.
 */
@Entity(tableName = "cms_live_channel",
    indices = {
        @Index(name = "idx_cms_live_channel_region", value = "region"),
    })
public class CmsLiveChannel implements Parcelable {
    @PrimaryKey(autoGenerate = true)
    private Integer id;
    @ColumnInfo(name = "tvg_name")
    private String tvgName;


    @ColumnInfo(name = "tvg_logo")
    private String tvgLogo;
    @ColumnInfo(name = "group_id")
    private Integer groupId;

    @ColumnInfo(name = "group_title")
    private String groupTitle;

    @ColumnInfo(name = "extra")
    private String extra;
    @ColumnInfo(name = "region")
    private String region;
    @ColumnInfo(name = "url")
    private String url;

    @ColumnInfo(name = "updated_at")
    private Integer updatedAt;

    @ColumnInfo(defaultValue = "0", name = "deleted_at")
    private Integer deletedAt;

    // Marked @Ignore so Room builds rows through the ten-argument constructor instead; this empty
    // constructor leaves every field null for code that fills it through setters.
    @Ignore
    public CmsLiveChannel() {
    }

    public CmsLiveChannel(
            Integer id,
            String tvgName,
            String tvgLogo,
            Integer groupId,
            String groupTitle,
            String extra,
            String region,
            String url,
            Integer updatedAt,
            Integer deletedAt
    ) {
        this.id = id;
        this.tvgName = tvgName;
        this.tvgLogo = tvgLogo;
        this.groupId = groupId;
        this.groupTitle = groupTitle;
        this.extra = extra;
        this.region = region;
        this.url = url;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
    }


    // Reads fields in the same sequence writeToParcel wrote them. Each nullable Integer is
    // preceded by a flag byte: 0 means null and no int follows, and anything else means an int
    // follows. For example, a groupId of 7 arrives as byte 1 then int 7, while a null groupId
    // arrives as a lone 0. Reading the int anyway would shift every later field.
    protected CmsLiveChannel(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        // readString returns null when null was written, so the String fields need no flag byte.
        tvgName = in.readString();
        tvgLogo = in.readString();
        if (in.readByte() == 0) {
            groupId = null;
        } else {
            groupId = in.readInt();
        }
        groupTitle = in.readString();
        extra = in.readString();
        region = in.readString();
        url = in.readString();
        if (in.readByte() == 0) {
            updatedAt = null;
        } else {
            updatedAt = in.readInt();
        }
        if (in.readByte() == 0) {
            deletedAt = null;
        } else {
            deletedAt = in.readInt();
        }
    }

    // Android looks up this static CREATOR field to rebuild instances; Room does not map static
    // fields to columns.
    public static final Creator<CmsLiveChannel> CREATOR = new Creator<CmsLiveChannel>() {
        @Override
        public CmsLiveChannel createFromParcel(Parcel in) {
            return new CmsLiveChannel(in);
        }

        @Override
        public CmsLiveChannel[] newArray(int size) {
            return new CmsLiveChannel[size];
        }
    };


    public Integer getDeletedAt() {
        return deletedAt;
    }

    public String getExtra() {
        return extra;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public Integer getId() {
        return id;
    }

    public String getRegion() {
        return region;
    }

    public String getTvgLogo() {
        return tvgLogo;
    }

    public String getTvgName() {
        return tvgName;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public void setDeletedAt(Integer deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTvgLogo(String tvgLogo) {
        this.tvgLogo = tvgLogo;
    }

    public void setTvgName(String tvgName) {
        this.tvgName = tvgName;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    // Returns 0 because the parcel holds no file descriptors.
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // A presence flag is written before the int because writeInt cannot carry a null Integer,
        // and unboxing null would throw NullPointerException.
        if (id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(id);
        }
        parcel.writeString(tvgName);
        parcel.writeString(tvgLogo);
        if (groupId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(groupId);
        }
        parcel.writeString(groupTitle);
        parcel.writeString(extra);
        parcel.writeString(region);
        parcel.writeString(url);
        if (updatedAt == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(updatedAt);
        }
        if (deletedAt == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(deletedAt);
        }
    }
}
