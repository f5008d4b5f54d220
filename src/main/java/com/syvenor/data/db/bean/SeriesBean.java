/*
 * Describes one episode-like video entry and moves it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same ten fields in the same order and
 * with the same types, since a Parcel has no field names. CREATOR is the entry point Android uses
 * to rebuild instances. The public constructor sets six fields and leaves episode, season,
 * progress and status at 0 until their setters run.
 */
package com.syvenor.data.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class SeriesBean implements Parcelable {
    /**
     * The fields are package-private, so other classes in this package can read and write them
     * without the accessors.
     */
    int video_id;
    String name;
    String description;
    String pic;
    int runtime;
    int episode_number;
    int season_number;
    int currentDuration;
    int progress;
    int status;

    public SeriesBean(int video_id, String name, String description,
                      String pic, int runtime, int currentDuration) {
        this.video_id = video_id;
        this.name = name;
        this.description = description;
        this.pic = pic;
        this.runtime = runtime;
        this.currentDuration = currentDuration;
    }

    /**
     * Reads must mirror writeToParcel: swapping two int reads would silently trade their values,
     * and a readString where an int was written would misread every later field.
     */
    protected SeriesBean(Parcel in) {
        video_id = in.readInt();
        name = in.readString();
        description = in.readString();
        pic = in.readString();
        runtime = in.readInt();
        currentDuration = in.readInt();
        episode_number = in.readInt();
        season_number = in.readInt();
        progress = in.readInt();
        status = in.readInt();
    }

    /**
     * Android requires the static CREATOR; newArray returns an array of the given size filled with
     * nulls.
     */
    public final static Creator<SeriesBean> CREATOR = new Creator<SeriesBean>() {
        @Override
        public SeriesBean createFromParcel(Parcel in) {
            return new SeriesBean(in);
        }

        @Override
        public SeriesBean[] newArray(int size) {
            return new SeriesBean[size];
        }
    };

    public int getCurrentDuration() {
        return currentDuration;
    }

    public int getStatus() {
        return status;
    }

    public int getVideoId() {
        return video_id;
    }

    public int getRuntime() {
        return runtime;
    }

    public int getEpisode_number() {
        return episode_number;
    }

    public int getSeason_number() {
        return season_number;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * The cover accessors read and write the pic field.
     */
    public String getCover() {
        return pic;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVideoId(int video_id) {
        this.video_id = video_id;
    }

    public void setRuntime(int runtime) {
        this.runtime = runtime;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setEpisode_number(int episode_number) {
        this.episode_number = episode_number;
    }

    public void setSeason_number(int season_number) {
        this.season_number = season_number;
    }

    public void setCover(String pic) {
        this.pic = pic;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format, so a new field must go at the same position in the Parcel
     * constructor.
     */
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(video_id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(pic);
        dest.writeInt(runtime);
        dest.writeInt(currentDuration);
        dest.writeInt(episode_number);
        dest.writeInt(season_number);
        dest.writeInt(progress);
        dest.writeInt(status);
    }
}
