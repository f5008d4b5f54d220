/*
 * Gathers the views of the fragment_details layout into one object of final, typed fields. inflate
 * builds the layout from R.layout.fragment_details, optionally adds it to a parent, and hands its
 * root to bind. bind looks up each required view by id in a fixed order and throws at the first
 * one that is absent, naming its resource name. Only after every lookup succeeds does bind cast
 * the root to ConstraintLayout and call the private constructor, so a built binding has no null
 * fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.video_mobile.R;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind or inflate, because the constructor is private.
 */
public final class FragmentDetailsBinding {
    @NonNull
    public final LinearLayout llAudio;

    @NonNull
    public final LinearLayout llDirector;

    @NonNull
    public final LinearLayout llStar;

    @NonNull
    public final LinearLayout llSubtitle;

    @NonNull
    public final RecyclerView rvTags;

    @NonNull
    public final TextView tvAudioContent;

    @NonNull
    public final TextView tvAudioTitle;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvDirectorContent;

    @NonNull
    public final TextView tvDirectorTitle;

    @NonNull
    public final TextView tvStarContent;

    @NonNull
    public final TextView tvStarTitle;

    @NonNull
    public final TextView tvSubtitleContent;

    @NonNull
    public final TextView tvSubtitleTitle;

    /**
     * Exposed only through getRoot. The root has no separate public field here, unlike the views
     * found by id.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Stores references with no checks, relying on bind. Most parameters are TextViews, so
     * swapping two arguments in the call from bind would compile yet put the wrong view in a
     * field.
     */
    private FragmentDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llAudio,
                                   @NonNull LinearLayout llDirector, @NonNull LinearLayout llStar,
                                   @NonNull LinearLayout llSubtitle, @NonNull RecyclerView rvTags,
                                   @NonNull TextView tvAudioContent, @NonNull TextView tvAudioTitle,
                                   @NonNull TextView tvDescription, @NonNull TextView tvDirectorContent,
                                   @NonNull TextView tvDirectorTitle, @NonNull TextView tvStarContent,
                                   @NonNull TextView tvStarTitle, @NonNull TextView tvSubtitleContent,
                                   @NonNull TextView tvSubtitleTitle) {
        this.rootView = rootView;
        this.llAudio = llAudio;
        this.llDirector = llDirector;
        this.llStar = llStar;
        this.llSubtitle = llSubtitle;
        this.rvTags = rvTags;
        this.tvAudioContent = tvAudioContent;
        this.tvAudioTitle = tvAudioTitle;
        this.tvDescription = tvDescription;
        this.tvDirectorContent = tvDirectorContent;
        this.tvDirectorTitle = tvDirectorTitle;
        this.tvStarContent = tvStarContent;
        this.tvStarTitle = tvStarTitle;
        this.tvSubtitleContent = tvSubtitleContent;
        this.tvSubtitleTitle = tvSubtitleTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Makes fourteen id lookups under the root, then casts the root to ConstraintLayout. It either
     * returns a binding with every field set or throws; it never returns null. A view of the wrong
     * type under one of the ids throws a ClassCastException at its assignment, because
     * findChildViewById is generic.
     */
    @NonNull
    public static FragmentDetailsBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        missingId: {
            // The order of lookups decides which id is reported: with both ll_audio and
            // tv_subtitle_title absent, the message names ll_audio.
            id = R.id.ll_audio;
            LinearLayout llAudio = ViewBindings.findChildViewById(rootView, id);
            if (llAudio == null) {
                break missingId;
            }

            id = R.id.ll_director;
            LinearLayout llDirector = ViewBindings.findChildViewById(rootView, id);
            if (llDirector == null) {
                break missingId;
            }

            id = R.id.ll_star;
            LinearLayout llStar = ViewBindings.findChildViewById(rootView, id);
            if (llStar == null) {
                break missingId;
            }

            id = R.id.ll_subtitle;
            LinearLayout llSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (llSubtitle == null) {
                break missingId;
            }

            id = R.id.rv_tags;
            RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
            if (rvTags == null) {
                break missingId;
            }

            id = R.id.tv_audio_content;
            TextView tvAudioContent = ViewBindings.findChildViewById(rootView, id);
            if (tvAudioContent == null) {
                break missingId;
            }

            id = R.id.tv_audio_title;
            TextView tvAudioTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAudioTitle == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_director_content;
            TextView tvDirectorContent = ViewBindings.findChildViewById(rootView, id);
            if (tvDirectorContent == null) {
                break missingId;
            }

            id = R.id.tv_director_title;
            TextView tvDirectorTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDirectorTitle == null) {
                break missingId;
            }

            id = R.id.tv_star_content;
            TextView tvStarContent = ViewBindings.findChildViewById(rootView, id);
            if (tvStarContent == null) {
                break missingId;
            }

            id = R.id.tv_star_title;
            TextView tvStarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvStarTitle == null) {
                break missingId;
            }

            id = R.id.tv_subtitle_content;
            TextView tvSubtitleContent = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitleContent == null) {
                break missingId;
            }

            id = R.id.tv_subtitle_title;
            TextView tvSubtitleTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitleTitle == null) {
                break missingId;
            }

            // The root cast runs only after all lookups succeed, so a root that is not a
            // ConstraintLayout throws a ClassCastException here, not the missing-view exception.
            return new FragmentDetailsBinding((ConstraintLayout) rootView, llAudio, llDirector,
                    llStar, llSubtitle, rvTags, tvAudioContent, tvAudioTitle, tvDescription,
                    tvDirectorContent, tvDirectorTitle, tvStarContent, tvStarTitle, tvSubtitleContent,
                    tvSubtitleTitle);
        }
        // getResourceName turns the saved id into its full package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * This file has only the three-argument form; a caller with no parent passes null and must
     * pass false for attachToParent, since addView is called on parent when it is true.
     */
    @NonNull
    public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout's own root for bind; the
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
