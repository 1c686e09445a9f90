/*
 * A Fragment that shows one image in a zoomable PhotoView with an optional title and HTML caption
 * in a SlidingPanel. newInstance packs filename, title, caption and the initial caption visibility
 * into the arguments. onCreate reads them, and onCreateView builds the view, starts the image load
 * through a shared static ImageLoader and opens the panel only when there is text to show. Caption
 * visibility survives recreation through onSaveInstanceState, under the same key the arguments
 * use.
 */
package com.mivorio.dev623844.app718100;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

public class PhotoViewerFragment extends Fragment
{
    String filename;
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    PhotoView photoView = null;
    /**
     * Static, so every instance uses the loader from the most recent newInstance call. It is not
     * kept in the arguments; when null, no image is loaded.
     */
    private static ImageLoader imageLoader = null;
    /**
     * Evaluated once per instance at construction. A long-press context menu needs both this and
     * contextMenuWanted.
     */
    private boolean contextMenuAvailable = ! AppUtils.isContextMenuRestricted();
    private boolean contextMenuWanted = true;
    private String title = "";
    private String caption = "";
    /**
     * True when title or caption is non-empty; set in onCreate.
     */
    private boolean hasCaption;
    private boolean captionVisible = true;
    private boolean captionToggled = false;

    static PhotoViewerFragment newInstance(String filename, String title, String caption, boolean captionVisible, ImageLoader imageLoader)
    {
        PhotoViewerFragment pvf = new PhotoViewerFragment();

        Bundle args = new Bundle();
        args.putString("filename", filename);
        args.putString("title", title);
        args.putString("caption", caption);
        args.putBoolean("initial_caption_visibiliity", captionVisible);
        pvf.setArguments(args);
        // Overwrites the loader for every existing fragment as well, because the field is static.
        PhotoViewerFragment.imageLoader = imageLoader;

        return pvf;
    }

    public final void setCaptionVisible(boolean visible, boolean animate)
    {
        captionVisible = visible;
        View view = getView();
        if (view != null)
        {
            // Only touches the panel once a view exists; before that, captionVisible is stored and
            // applied in onCreateView. The panel opens only if there is also text.
            captionToggled = false;
            SlidingPanel textHolder = view.findViewById(R.id.textHolder);
            if (textHolder != null)
                textHolder.setOpen(visible && hasCaption, animate);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the defaults are "missing.png", empty texts and a visible caption.
        this.filename = getArguments() != null ? getArguments().getString("filename") : "missing.png";
        this.title = getArguments() != null ? getArguments().getString("title") : "";
        this.caption = getArguments() != null ? getArguments().getString("caption") : "";
        this.captionVisible = getArguments() != null ? getArguments().getBoolean("initial_caption_visibiliity") : true;
        // A saved value overrides the argument value, so a rotation keeps the user's choice.
        if (savedInstanceState!=null)
            this.captionVisible = savedInstanceState.getBoolean("initial_caption_visibiliity", this.captionVisible);
        this.hasCaption = !this.title.equals("") || !this.caption.equals("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View returnView = null;
        if (inflater != null) {
            returnView = inflater.inflate(R.layout.fragment_photo_viewer, container, false);
        }

        if (returnView != null) {
            // The layout must contain R.id.photo; it is cleared of any background and drawable
            // before loading.
            this.photoView = returnView.findViewById(R.id.photo);
            this.photoView.setBackgroundDrawable(null);
            this.photoView.setImageDrawable(null);

            this.photoView.setOnMatrixChangeListener(new com.github.chrisbanes.photoview.d()
                {
                    @Override
                    public final void a()
                    {
                        if (PhotoViewerFragment.this.photoView != null) {
                            // Parent interception on the image edge is allowed only at scale 1.0,
                            // so the pager swipes pages only while the image is not zoomed.
                            PhotoViewerFragment.this.photoView.setAllowParentInterceptOnEdge(PhotoViewerFragment.this.photoView.getScale() == 1.0F);
                        }
                    }
                });
            ImageViewTarget target = new ImageViewTarget(this.photoView, this.filename);
            // The filename is put on the view as its tag, alongside the ImageViewTarget.
            this.photoView.setTag(this.filename);
            BitmapDrawable drawable = null;
            if (imageLoader != null) {
                drawable = imageLoader.loadImage(this.filename, target);
            }
            // A drawable returned at once is shown immediately and the tag is cleared. With null,
            // the view stays empty and keeps the filename as its tag.
            if (drawable != null) {
                this.photoView.setImageDrawable(drawable);
                this.photoView.setTag(null);
            }
            if ((this.contextMenuAvailable) && (this.contextMenuWanted))
            {
                registerForContextMenu(returnView);
                this.photoView.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public final boolean onLongClick(View v)
                    {
                        PhotoViewerFragment.this.getActivity().openContextMenu(v);
                        return true;
                    }
                });
            }
            TextView titleText = returnView.findViewById(R.id.title);
            if (titleText != null) {
                titleText.setText(this.title);
            }
            TextView captionText = returnView.findViewById(R.id.caption);
            if (captionText != null) {
                // The caption is interpreted as HTML markup, unlike the title, which is set as
                // plain text.
                captionText.setText(Html.fromHtml(this.caption));
            }
            // This re-reads the same saved value onCreate already applied, so a restored state
            // wins over the arguments.
            if (savedInstanceState!=null)
                this.captionVisible = savedInstanceState.getBoolean("initial_caption_visibiliity", this.captionVisible);

            SlidingPanel textHolder = returnView.findViewById(R.id.textHolder);
            if (textHolder != null) {
                // No animation when the view is first built; the panel stays closed if there is no
                // title or caption, whatever captionVisible says.
                textHolder.setOpen((this.captionVisible) && (this.hasCaption), false);
            }
        }
        return returnView;
    }

    @Override
    public void onDestroyView() {
        // Drops the drawables with the view. The matrix listener's null check then skips work if
        // it fires late.
        if (this.photoView != null) {
            this.photoView.setImageDrawable(null);
            this.photoView.setBackgroundDrawable(null);
            this.photoView = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key as the argument, which onCreate and onCreateView both read
        // back.
        if (outState!=null)
            outState.putBoolean("initial_caption_visibiliity", this.captionVisible);
    }
}
