/*
 * Supplies a GridView with square thumbnail cells for a list of file paths, loading each path into
 * a recycled ImageView with Glide. The path list is stored by reference, so removeItem shrinks the
 * very list the caller passed in, and positions stay aligned between caller and grid. Whether a
 * cell gets an animated GIF, a plain image load or nothing is decided per row from the extension
 * given at construction.
 */
package status.animatedtext.intromaker.introtext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import status.animatedtext.textanimationmaker.storymaker.R;

public final class GalleryAdapter  extends BaseAdapter {

	LayoutInflater inflater;
	Context context;
	/**
	 * The constructor replaces this initial list with the caller's list.
	 */
	ArrayList<String> paths = new ArrayList<>();
	int columnWidth;
	String extension;
	int itemHeight;
	
	final int defaultSize = 110;

	public GalleryAdapter(Context applicationContext, ArrayList<String> paths, String extension) {
		inflater = (LayoutInflater) applicationContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		context = applicationContext;
		this.paths = paths;
		this.extension = extension;
		int width =  context.getResources().getDisplayMetrics().widthPixels;
		// Three cells per row, so a 1080-pixel-wide screen gives 360-pixel columns.
		columnWidth = width/3;
		// For the 1080-pixel example this is 360 + 73 = 433.
		itemHeight = columnWidth+73;
	}

	final  class ViewHolder {
		ImageView thumbnail;
	}
	/**
	 * Removes from the shared list, so the caller's list loses the same entry; an out-of-range
	 * position throws from ArrayList.remove.
	 */
	public final void removeItem(int position) {
		paths.remove(position);
		notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		return paths.size();
	}

	@Override
	public final Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is just the position, so the id of an item changes after any earlier item is
		// removed.
		return position;
	}
	@SuppressLint("InflateParams")
	@Override
	public final View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
	
		// A null view means no recycled cell is available, so a new cell is inflated and its
		// holder is cached in the tag for later reuse.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.imageiew_xml, null);

			// Width and height are both columnWidth, which keeps every cell square.
			view.setLayoutParams(new AbsListView.LayoutParams(columnWidth,
					columnWidth));

			holder.thumbnail = ((ImageView) view.findViewById(R.id.grid_item));

			holder.thumbnail.setAdjustViewBounds(true);
			holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Only paths containing ".gif" or ".mp4" (matching the adapter's extension) get a load
		// request; any other extension loads nothing.
		if (extension.equals("gif")) {

			if (paths.get(position).contains(".gif")) {
				// GIF files go through the GIF-specific request wrapper
				DrawableTypeRequest<String> request = Glide
						.with(context)
						.load(paths.get(position));
				request.asGif()
				        .into(holder.thumbnail);
			}
		} else if (extension.equals("mp4")) {

			// Video paths are loaded without asGif, as a plain drawable request.
			if (paths.get(position).contains(".mp4")) {
				Glide
						.with(context)
						.load(paths.get(position)).into(holder.thumbnail);
					
			} 
		} 
		
		return view;
	}
}
