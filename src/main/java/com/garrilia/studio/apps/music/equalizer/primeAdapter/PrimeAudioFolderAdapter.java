/*
 * Supplies a list widget with one row per audio folder. Each row shows the folder name, a song
 * count and a round image loaded asynchronously by Universal Image Loader from a MediaStore
 * album-art content URI built from the folder's id. The constructor keeps the caller's list and
 * builds the display options once, and every later method reads that same list by position.
 */
package com.garrilia.studio.apps.music.equalizer.primeAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrilia.studio.apps.music.equalizer.R;
import com.garrilia.studio.apps.music.equalizer.primeModels.PrimeAudioFolder;
import com.garrilia.studio.apps.music.equalizer.primeUicomponent.PrimeCircleImageView;

import java.util.ArrayList;

public class PrimeAudioFolderAdapter extends BaseAdapter {

    Context mContext;
    ArrayList<PrimeAudioFolder> primeAudioFolderList;
    LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions options;


    public PrimeAudioFolderAdapter(Context ctx, ArrayList<PrimeAudioFolder> primeAudioFolderList) {

        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = ctx;
        this.primeAudioFolderList = primeAudioFolderList;

        // One placeholder icon covers the loading, empty-URI and failure cases. Memory and disk
        // caching let rows that scroll back into view reuse art already fetched, and RGB_565
        // stores two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon) // resource or drawable
                .showImageForEmptyUri(R.drawable.icon) // resource or drawable
                .showImageOnFail(R.drawable.icon) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return primeAudioFolderList.size();
    }

    @Override
    public Object getItem(int i) {
        return primeAudioFolderList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift whenever the list order changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A fresh row is inflated on every call and the recycled view is ignored. Passing null as
        // parent means the layout's root layout params are not applied.
        view = inflater.inflate(R.layout.primeaudio_folderlist_adapter, null);

        TextView tvAudioTitle = view.findViewById(R.id.tvAudioTitle);
        TextView tvAudioItemSize = view.findViewById(R.id.tvAudioItemSize);
        PrimeCircleImageView folderImage = view.findViewById(R.id.folderImage);

        tvAudioTitle.setText(primeAudioFolderList.get(i).getFolderName());
        // For example, an item size of 12 is shown as "12 songs".
        tvAudioItemSize.setText(primeAudioFolderList.get(i).getItemSize()+" songs");

        String contentURI = "content://media/external/audio/media/" + primeAudioFolderList.get(i).getId() + "/albumart";
        imageLoader.displayImage(contentURI, folderImage, options);


        return view;
    }
}
