/*
 * Shows the app's saved GIF or MP4 files in a grid, the kind chosen by the "extention" intent
 * extra. onCreate sets up the full-screen window, title, banner and back button, then starts
 * LoadImagesTask. That task scans a folder named after the app on external storage in the
 * background and fills paths. Once the scan is done, onPostExecute builds a GalleryAdapter on that
 * same list and attaches the click handler. A tap records selectedPosition and opens the GIF or
 * video viewer for a result; when the viewer reports RESULT_OK, onActivityResult removes that
 * cell.
 */
package status.animatedtext.intromaker.introtext;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import status.animatedtext.textanimationmaker.storymaker.AdsHelper;
import status.animatedtext.textanimationmaker.storymaker.R;

public class TextMyImageActivity extends AppCompatActivity {

	GridView gridView;
	private GalleryAdapter adapter;
	ArrayList<String> paths = new ArrayList<>();
	/**
	 * Static, so the last scanned listing is shared by every instance of this activity.
	 */
	static File[] fileList;
	String extension;
	TextView titleView;
	/**
	 * A value of -1 means no item is waiting for a viewer's result.
	 */
	int selectedPosition=-1;

	public TextMyImageActivity() {
		this.paths.clear();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The viewers call setResult(RESULT_OK) only after a delete, so going back without deleting
		// leaves the grid unchanged.
		if (resultCode == RESULT_OK) {

			// Guards against removal when no tap recorded a position, for example after the
			// activity was recreated and the field reset.
			if(selectedPosition!=-1){
				
			switch (requestCode) {
			// Codes 111 and 112 match the GIF and video requests sent by ItemClickListener, and
			// both remove the same recorded cell.
			case 111:
				adapter.removeItem(selectedPosition);
				selectedPosition = -1;
				break;
				case 112:
					adapter.removeItem(selectedPosition);
					selectedPosition = -1;
					break;

			}
				}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_my_image);

		// The key is spelled "extention" and must match the sender; missing extras throw here. Any
		// value other than "gif" or "mp4" leaves the default title and collects no files.
		extension = getIntent().getExtras().getString("extention");

		titleView = (TextView) findViewById(R.id.textView1);
		if (extension.equals("gif")) {

			titleView.setText("Gif Gallery");
		} else if (extension.equals("mp4")) {

			titleView.setText("Video Gallery");
		}
		RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.tmpalay);
		AdsHelper.addBannerAd(getApplicationContext(), adContainer);
		gridView = (GridView) findViewById(R.id.gallryGridView);
		ImageView backView = (ImageView) findViewById(R.id.gridbackimageView1);
		
		backView.setOnClickListener(new BackClickListener());
		
		// On API 11 and later the task is put on the thread pool explicitly; older versions use
		// execute.
		@SuppressLint("NewApi") LoadImagesTask loadImagesTask = new LoadImagesTask();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			loadImagesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new Void[0]);
		} else {
			loadImagesTask.execute(new Void[0]);
		}

	}

    private class BackClickListener implements View.OnClickListener {
    	@Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

	public final class LoadImagesTask  extends AsyncTask {
		ProgressDialog progressDialog;
		@Override
		protected final Object doInBackground(Object[] params) {
			File galleryDir = new File(Environment.getExternalStorageDirectory(),
					getResources().getString(R.string.app_name));
			if (galleryDir.isDirectory()) {
				// listFiles can return null on an I/O error, which the check below handles by
				// adding nothing.
				fileList = galleryDir.listFiles();
				File[] arrayOfFiles = fileList;

				if (arrayOfFiles != null) {
				for (File file : arrayOfFiles) {

					if (extension.equals("gif")) {
						// Matching is by substring anywhere in the absolute path, so a name like
						// x.gif.bak is also listed.
						if (file.getAbsoluteFile().toString().contains(".gif")) {
							// The list is filled on the background thread, but the adapter is
							// created only in onPostExecute, so the grid never reads it during the
							// scan.
							paths.add(file.getAbsolutePath());
						}
					} else if (extension.equals("mp4")) {
						if (file.getAbsoluteFile().toString().contains(".mp4")) {
							paths.add(file.getAbsolutePath());
						}
					}
				}
				}

			}
			// The returned value is not used by onPostExecute beyond passing it to super.
			return false;
		}

		@SuppressLint("NewApi")
		@Override
		protected final void onPostExecute(Object result) {
			super.onPostExecute(result);
			// onPreExecute runs before doInBackground, so the dialog exists by the time this line
			// runs.
			progressDialog.dismiss();
			try {
				
				// An empty list still gets an adapter, so the grid simply shows no cells.
				if (paths != null  && paths.size()>=0) {
					// The adapter shares this list, so removeItem also removes the entry that
					// paths.get(position) would return in the click handler.
					adapter = new GalleryAdapter(TextMyImageActivity.this, paths,
							extension);
					gridView.setAdapter(adapter);
					
					gridView.setOnItemClickListener(new ItemClickListener());
			}
			} catch (Exception e) {
			}
		}

		
		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(TextMyImageActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
			progressDialog.setMessage("Please Wait...");
			progressDialog.show();
		}

	}

	private class ItemClickListener implements AdapterView.OnItemClickListener {
		ItemClickListener() {
		}

		@Override
		public final void onItemClick(AdapterView<?> parent, View v,
				int position, long id) {

			// Stored before launching, so onActivityResult knows which cell to drop if the viewer
			// deletes the file.
			selectedPosition = position;
			
			if (extension.equals("gif")) {

				// "show" set to true keeps the viewer's delete button visible.
				startActivityForResult(
						new Intent(getApplicationContext(),
								TextShowGifActivity.class).putExtra("path",
								paths.get(position)).putExtra("show", true),
						111);
			} else if (extension.equals("mp4")) {

				startActivityForResult(
						new Intent(getApplicationContext(),
								TextShowVideoActivity.class).putExtra("path",
								paths.get(position)).putExtra("show", true),
						112);
			}

		}
	}
}
