/*
 * Shows a grid of bundled photo assets and lets the user open one, set it as wallpaper or share
 * it. onCreate registers a receiver for wallpaper changes, sizes square thumbnails from the
 * display, and wires a RecyclerView to WallpaperAdapter. The adapter's holders open a content
 * activity on tap and build a context menu on long press. onContextItemSelected sends menu group 1
 * through a storage permission check to applyWallpaper, and group 3 to a share intent.
 * applyWallpaper either streams the asset straight to WallpaperManager or copies it to a public
 * Pictures folder, finds or inserts its MediaStore row and offers an attach-data chooser, while
 * the wallpaperPending flag ties a direct set to the receiver's success toast.
 */
package com.mivorio.dev660614.app689287;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery109948 extends MivorioActivity
{
	/**
	 * Static, so one instance is shared by every activity of this class; here it is only consulted
	 * by hasLicense.
	 */
	private static InterstitialGate helper = new InterstitialGate();
	protected RecyclerView recycler;
	protected RecyclerView.LayoutManager layoutManager;
	WallpaperAdapter adapter;
	/**
	 * Set to 2 before a permission request so that onRequestPermissionsResult, which only acts on
	 * case 2, can recognise the answer.
	 */
	int requestCode;
	/**
	 * Adapter position remembered across the permission dialog, so applyWallpaper can be called
	 * for the same photo once the grant arrives.
	 */
	private int pendingItemId;
	/**
	 * -1 means the index has not been looked up yet; onCreate fills it on first use.
	 */
	int activityIndex = -1;
	private int selectedPosition = -1;
	
	/**
	 * Read once at construction as the inverse of FeatureFlags.isLocked(); it decides whether
	 * holders attach a context menu, whether the wallpaper item is added and whether
	 * applyWallpaper does anything.
	 */
	private boolean canSetWallpaper = !FeatureFlags.isLocked();
	private boolean canShare = true; 
	/**
	 * True only between a direct setStream call made here and the next wallpaper-changed broadcast
	 * or an IOException, so wallpaper changes made elsewhere produce no toast.
	 */
	private boolean wallpaperPending = false;

	/**
	 * Both values are computed in onCreate before the adapter exists; every PhotoViewHolder
	 * constructor reads thumbnailSize, so it must be set before any holder is created.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;

	/**
	 * 1 selects a grid with spacing decoration; 0 or any other value gives a plain vertical list.
	 */
	private int layoutType = 1;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it listens for the whole life of
	 * the activity.
	 */
	private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
	private final class WallpaperChangeReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive( final Context context, final Intent intent )
		{
            // The broadcast fires for any wallpaper change, so the flag limits the toast to a set
            // this activity started, and clearing it keeps a later change from reporting again.
            if( wallpaperPending )
            {
                Toast.makeText( context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG ).show();
                wallpaperPending = false;
            }
		}
	}

	/**
	 * Item count is the length of the thumbnail index array; each bind loads one thumbnail asset
	 * through CaptionHelper and each holder handles clicks and the context menu.
	 */
	public final class WallpaperAdapter extends RecyclerView.Adapter< WallpaperAdapter.PhotoViewHolder>
	{
		private CaptionHelper imageLoader = null;
		/**
		 * Thumbnails come from this index array, while full-size paths come from a separate array
		 * in getPhotoAssetPath; both are read at the same adapter position.
		 */
		String[] photoFiles = getResources().getStringArray( R.array.Gallery109948_photo_index_files );
		private Context context;
		private final LayoutInflater inflater;

		public WallpaperAdapter( Context ctx )
		{
			context = ctx;
			inflater = LayoutInflater.from( ctx );
			imageLoader = CaptionHelper.create( ctx );
		}

		@Override
		public final int getItemCount()
		{
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder( final PhotoViewHolder holder, int position )
		{
			if( holder != null && holder.thumbnail != null )
			{
				String prefixFolder = "Gallery109948/gallery_689287_660614_109948/";
				String photoFile = prefixFolder + photoFiles[ position ];
				// The view's tag holds the asset path while a load may be pending; the callback is
				// built with the same view and path.
				TagCheckingImageCallback imageCallback = new TagCheckingImageCallback( holder.thumbnail, photoFile );
				holder.thumbnail.setTag( photoFile );
				BitmapDrawable bitmap = imageLoader.loadBitmap( photoFile, imageCallback );
				if( bitmap != null )
				{
					// A non-null drawable means the bitmap was available at once, so it is shown
					// here and the tag is cleared.
					holder.thumbnail.setImageDrawable( bitmap );
					holder.thumbnail.setTag( null );
				}
			}
		}

		@Override
		public final PhotoViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
		{
			final View root = LayoutInflater.from( parent.getContext() ).inflate( R.layout.index_grid_entry, parent, false );
			return new PhotoViewHolder( root );
		}

		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;

			public PhotoViewHolder( View root )
			{
				super( root );
				root.setOnClickListener( this );
				// With both actions disabled no context menu listener is attached, so a long press
				// opens nothing.
				if( canSetWallpaper || canShare )
				{
					root.setOnCreateContextMenuListener( this );
				}
				thumbnail = root.findViewById( R.id.thumbnail );
				if( thumbnail != null )
				{
					// Each thumbnail becomes a square of thumbnailSize pixels, matching the column
					// width computed in onCreate.
					thumbnail.setLayoutParams( new LinearLayout.LayoutParams( thumbnailSize, thumbnailSize ) );
				}
			}

			@Override
			public final void onClick( View view )
			{
				// May be RecyclerView.NO_POSITION if the holder is no longer bound; the value is
				// passed on unchanged in the intent extra.
				int position = getAdapterPosition();
				try
				{
					// The content activity is resolved by name at click time; if the class cannot
					// be loaded, the click is silently ignored.
					Class contentClass = Class.forName( "com.mivorio.dev660614.app689287.Gallery109948_Content" );
					Intent contentIntent = new Intent( Gallery109948.this, contentClass );
					contentIntent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
					contentIntent.putExtra( "index_position", position );
					MenuActions.startIntent( Gallery109948.this, contentIntent );
				}
				catch( ClassNotFoundException cnfe )
				{
					// no content activity to open
				}
			}

			@Override
			public final void onCreateContextMenu( ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo )
			{
				// Each menu item's group id encodes the action (1 wallpaper, 3 share) and its item
				// id carries the adapter position, which onContextItemSelected decodes.
				int position = getAdapterPosition();
				menu.setHeaderTitle( R.string.photo_context_menu_title );
				if( canSetWallpaper )
					menu.add( 1, position, 0, R.string.photo_context_menu_wallpaper );
				if( canShare )
					menu.add( 3, position, 0, R.string.photo_context_menu_share );
			}
		}
	}

	@Override
	public final String[] getClassNames()
	{
		return getResources().getStringArray( R.array.activity_000_classes );
	}

	@Override
	protected final String getActivityTitle()
	{
		return getString( R.string.Gallery109948_activity_title );
	}

	@Override
	protected final boolean hasLicense()
	{
		// Licensing is delegated to the shared helper with the key "none".
		return helper.isLicensed( this, "none" );
	}

	@Override
	protected final boolean isAdSupported()
	{
		return false;
	}

	@Override
	protected final void setMainLayout()
	{
       	setContentView( R.layout.photo_index_main );
	}

	@Override
	public void onBackPressed()
	{
        super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected( MenuItem item )
	{
		// Stays true for groups 1, 2 and 3 even when the action is skipped, so those items are
		// always reported as consumed.
		boolean handled = true;
		// The item id holds the adapter position set in onCreateContextMenu.
		int position = item.getItemId();
		// The holder had no adapter position, so the item is passed on unhandled.
		if( position != RecyclerView.NO_POSITION )
		{
			switch( item.getGroupId() )
			{
				case 1:
				{
					if( canSetWallpaper )
					{
						// The code and the position are stored before asking for permission
						// because the answer arrives later in onRequestPermissionsResult.
						this.requestCode = 2;
						this.pendingItemId = position;
                        // Writing to external storage is needed because applyWallpaper may copy
                        // the asset into the public Pictures folder.
                        if( ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED )
                        {
                            // Should we show an explanation?
                            if( ActivityCompat.shouldShowRequestPermissionRationale( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) )
                            {
                                String explanation = getString( R.string.file_save_permission_request );
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public final void onClick( DialogInterface dialogInterface, int i )
                                    {
                                        // Only the positive button requests the permission;
                                        // cancelling leaves the wallpaper unset with no message.
                                        switch( i )
                                        {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions( Gallery109948.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, Gallery109948.this.requestCode );
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder( this ).setMessage( explanation ).setPositiveButton( android.R.string.ok, listener ).setNegativeButton( android.R.string.cancel, listener ).create().show();
                            }
                            else
                            {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions( this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, this.requestCode );
                            }
                        }
                        else
                        {
                            // Permission already granted, so the wallpaper is applied right away
                            // for the remembered position.
                            applyWallpaper( pendingItemId );
                        }
					}
				}
				break;
				// Group 2 is consumed without any action.
				case 2:
					break;
				case 3: // share
				{
					if( canShare )
					{
						final Intent messageIntent = new Intent( android.content.Intent.ACTION_SEND );
						// The MIME type is fixed to JPEG whatever the asset's extension.
						messageIntent.setType( "image/jpeg" );
						String assetPath = getPhotoAssetPath( position );
						// An empty path means the position has no full-size asset, so nothing is
						// shared.
						if( assetPath != "" )
						{
							// The URI is the provider authority followed by the asset path, so the
							// receiving app reads the image through that provider rather than a
							// file.
							messageIntent.putExtra( android.content.Intent.EXTRA_STREAM
														  , Uri.parse( "content://com.mivorio.dev660614.app689287.provider.FileAssetProvider/" + assetPath ));
							Intent sendIntent = Intent.createChooser( messageIntent, getString( R.string.share_using ));
							if( sendIntent != null )
							{
								startActivity( sendIntent );
							}
						}
					}
				}
				break;
				default:
					// Groups not handled here are passed to the superclass.
					handled = super.onContextItemSelected( item );
					break;
				}
		}
		else
		{
			handled = super.onContextItemSelected( item );
		}
		return handled;
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		IntentFilter wallpaperFilter = new IntentFilter( Intent.ACTION_WALLPAPER_CHANGED );
		// Registered before the layout is built so a wallpaper change at any time after creation
		// can be reported.
		registerReceiver( wallpaperChangeReceiver, wallpaperFilter );

		if( activityIndex == -1 )
		{
			activityIndex = ActivityHelper.findActivityIndex( this );
		}

		// The recycler is looked up only after this call.
		initializeLayout();

		recycler = findViewById( R.id.recycler );
		if( recycler != null )
		{
			WindowManager w = ( ( WindowManager )getSystemService( Context.WINDOW_SERVICE ) );
			Display d = w.getDefaultDisplay();

			// Worked example: 1000x1600 gives min(333, 533) = 333, 1000/333 = 3 columns, 3 < 3.003
			// so columns become 4, and the final size is 1000/4 = 250; for 1080x1920 it stays 3
			// columns of 360.
			thumbnailSize = Math.min( d.getWidth() / 3, d.getHeight() / 3 );
			columnCount = d.getWidth() / thumbnailSize;
			if( columnCount < ( double )d.getWidth() / ( double )thumbnailSize )
			{
				++columnCount;
			}
			// Recomputing the size from the rounded-up column count makes the columns fill the
			// display width exactly.
			thumbnailSize = d.getWidth() / columnCount;

			recycler.setHasFixedSize( true );
			switch( layoutType )
			{
				case 0:
				{
					layoutManager = new LinearLayoutManager( this );
				}
					break;

				case 1:
				{
					layoutManager = new GridLayoutManager( this, columnCount );
				}
					break;
				default:
				{
					layoutManager = new LinearLayoutManager( this );
				}
					break;
			}
			recycler.setLayoutManager( layoutManager );
			adapter = new WallpaperAdapter( this );
			if( layoutType == 1 )
			{
				// Spacing decoration is added only in grid mode.
				recycler.addItemDecoration(new ItemSpacingDecoration( this ));
			}
			recycler.setAdapter( adapter );
		}

		AdManager.attachBanner(this, findViewById(R.id.contentAdLayout));
	}

	private void applyWallpaper( int position )
	{
		if( canSetWallpaper )
		{
			// Only below SDK 9 without a direct setter is the asset streamed straight into the
			// system wallpaper; otherwise the photo is copied and a chooser is shown.
			if( ( android.os.Build.VERSION.SDK_INT < 9 ) && !WallpaperHelper.hasDirectSetter() )
			{
				String assetPath = getPhotoAssetPath( position );
				if( assetPath != "" )
				{
					try
					{
						// The flag is raised before setStream so the wallpaper-changed broadcast
						// finds it set.
						wallpaperPending = true;
						InputStream istr = getResources().getAssets().open( assetPath );
						WallpaperManager manager = WallpaperManager.getInstance( this );
						manager.setStream( istr );
						istr.close();
						// this happens asynchronously; the wallpaper change receiver reports the result.
					}
					catch( IOException e )
					{
						wallpaperPending = false;
						Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG ).show();
					}
				}
			}
			else
			{
				// If the user is allowed to set wallpaper, we save to gallery and launch the set wallpaper action
				// so the user can choose.

				if( canSetWallpaper )
				{
					Uri saveFileUri = null;

					String assetPath = getPhotoAssetPath( position );
					if( assetPath != "" )
					{
						Uri copiedFileUri = copyPhotoToGallery( position, canSetWallpaper );
						String photoFilePath = new java.io.File( copiedFileUri.getPath() ).getAbsolutePath();
						String[] projection = { MediaStore.Images.Media._ID };
						String selection = MediaStore.Images.Media.DATA + "=? ";
						String[] selectionArgs = { photoFilePath };
						// Looks for an existing MediaStore row for this exact file path so a
						// repeat request reuses its _ID.
						Cursor cursor = getContentResolver().query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null );
						if( cursor != null && cursor.moveToFirst() )
						{
							int imageIndex = cursor.getInt( cursor.getColumnIndex( MediaStore.Images.Media._ID ) );
							// Worked example: _ID 42 gives the content URI of the external images
							// table with "42" appended.
							saveFileUri = Uri.withAppendedPath( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf( imageIndex ) );
						}
						else
						{
							// With no row found, one is inserted for the file, but only if the
							// copy is on disk.
							java.io.File photoFile = new java.io.File( photoFilePath );
							if( photoFile.exists() )
							{
								ContentValues values = new ContentValues();
								values.put( MediaStore.Images.Media.DATA, photoFilePath );
								saveFileUri = getContentResolver().insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );
							}
						}
						if( cursor != null )
						{
							cursor.close();
						}

						if( saveFileUri != null )
						{
							// ACTION_ATTACH_DATA with an image type lets the user pick an app that
							// can use the picture, such as a wallpaper setter.
							Intent intent = new Intent( Intent.ACTION_ATTACH_DATA );
							intent.setDataAndType( saveFileUri, "image/*" );
							intent.putExtra( "mimeType", "image/*" );
							// create chooser
							Intent chooserIntent = Intent.createChooser( intent, getString( R.string.set_as_chooser_title ) );
							// NEW_TASK lets the chooser start in its own task.
							chooserIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

							try
							{
								startActivity( chooserIntent );
							}
							catch( android.content.ActivityNotFoundException anfe )
							{
								// fall back to the live wallpaper chooser if there is one
								if( WallpaperHelper.hasLiveChooser() )
								{
									// When no handler exists for the chooser, a live wallpaper
									// chooser is tried next, and a direct stream set is the last
									// resort.
									WallpaperHelper.openLiveChooser( this );
								}
								else
								{
									// otherwise set the wallpaper directly
									try
									{
										if( assetPath != "" )
										{
											try
											{
												// Same direct set as the old-SDK branch, reported
												// the same way through the receiver.
												wallpaperPending = true;
												InputStream istr = getResources().getAssets().open( assetPath );
												WallpaperManager manager = WallpaperManager.getInstance( this );
												manager.setStream( istr );
												istr.close();
												// this happens asynchronously; the wallpaper change receiver reports the result.
											}
											catch( IOException e )
											{
												wallpaperPending = false;
												Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG ).show();
											}
										}
									}
									catch( NullPointerException npe )
									{
									}
								}
							}
						}
						else
						{
							// Nothing could be copied or registered, so nothing can be offered.
							Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG ).show();
						}
					}
				}
			}
		}
	}

	private Uri copyPhotoToGallery( int position, boolean isWallpaper )
	{
		Uri saveFileUri = null;
		String assetPath = getPhotoAssetPath( position );
		if( assetPath != "" )
		{
			Uri photoUri = Uri.parse( assetPath );
			if( photoUri != null )
			{
				String photoFile = photoUri.getLastPathSegment();
				// The extension keeps its leading dot, e.g. ".png", so uniqueFilePath can append
				// it directly.
				String extension = photoFile.substring( photoFile.lastIndexOf( "." ));
				if( isWallpaper )
				{
					if( photoFile == null || "".equals( photoFile ) == true )
					{
						photoFile = "wallpaper";
						extension = ".jpg";
					}
					else
					{
						extension = photoFile.substring( photoFile.lastIndexOf( "." ));
						photoFile = "wallpaper";
					}
				}
				else
				{
					if( photoFile == null || "".equals( photoFile ) == true )
					{
						photoFile = "image";
						extension = ".jpg";
					}
				}

				java.io.File saveFile = null;
				android.content.res.AssetFileDescriptor fileDescriptor = null;

				java.io.File dir = null;
				// SDK 8 and above use the public Pictures directory; older versions build the same
				// path from the storage root, both with the same subfolder name.
				if( android.os.Build.VERSION.SDK_INT >= 8 )
				{
					dir = new java.io.File( android.os.Environment.getExternalStoragePublicDirectory( android.os.Environment.DIRECTORY_PICTURES ), java.io.File.separator + "Anime Wallpaper for Naruto" );
				}
				else
				{
					dir = new java.io.File( android.os.Environment.getExternalStorageDirectory() + java.io.File.separator + "Pictures" + java.io.File.separator + "Anime Wallpaper for Naruto" );
				}
				if( !dir.exists() )
				{
					dir.mkdirs();
				}

				String savePath = dir.getAbsolutePath();
				if( savePath != null )
				{
					// Always yields a name not yet on disk by adding a counter before the
					// extension.
					String uniqueFilePath = uniqueFilePath( savePath, photoFile, extension );
					if( uniqueFilePath != null )
					{
						saveFileUri = Uri.parse( uniqueFilePath );
						if( saveFileUri != null )
						{
							saveFile = new java.io.File( saveFileUri.getPath() );
						}
					}
					else
					{
						saveFileUri = null;
					}
				}
				else
				{
					saveFileUri = null;
				}

				if( saveFile != null )
				{
					// copy the bytes to a file
					try
					{
						AssetManager assets = getResources().getAssets();
						fileDescriptor = assets.openFd( assetPath );
						copyStream( fileDescriptor, saveFile );
						// The scan broadcast makes the new file visible to gallery apps and
						// MediaStore.
						Intent scanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, saveFileUri );
						sendBroadcast( scanIntent );
					}
					catch( IOException e )
					{
						e.printStackTrace();
						// A partial copy must not be registered or offered as the wallpaper.
						saveFile.delete();
					}
				}
			}
		}

		return saveFileUri;
	}

    /**
     * Returns the path to the photo asset at the given index.
     * @param position
     *              index of the desired photo asset.
     * @return the path to the photo asset, or an empty string
     */
    private String getPhotoAssetPath( int position )
    {
        // Precondition: position must be a valid index into the photo_files array, or the
        // lookup throws ArrayIndexOutOfBoundsException.
        String photoAssetPath = "";

		String[] photoPaths = getResources().getStringArray( R.array.Gallery109948_photo_files );
        if( photoPaths[ position ] != "" )
        {
            // Uses the same asset folder prefix as the adapter's thumbnail paths.
            photoAssetPath = "Gallery109948/gallery_689287_660614_109948/" + photoPaths[ position ];
        }

        return photoAssetPath;
    }

	private static String uniqueFilePath( String dir, String prefix, String extension )
	{
		int counter = 0;
		String name = prefix + extension;

		java.io.File f = new java.io.File( dir, name );
		while( f.exists() )
		{
			// The pre-increment makes the first suffix 1, not 0.
			name = prefix + ++counter + extension;
			f = new java.io.File( dir, name );
		}
		return "file://" + dir + java.io.File.separator + name;
	}

	/**
	 * Copies in 8 KB chunks; read and close errors are logged and rethrown so copyPhotoToGallery
	 * can delete the partial file.
	 */
	private static void copyStream( android.content.res.AssetFileDescriptor fileDescriptor, java.io.File destination ) throws IOException
	{
		InputStream input = null;
		OutputStream output = null;

		try
		{
			byte[] buffer = new byte[ 8192 ];
			input = new BufferedInputStream( fileDescriptor.createInputStream() );
			output = new BufferedOutputStream( new FileOutputStream( destination ));
			int count;

			// read returns -1 at end of stream and may return fewer bytes than the buffer, so only
			// count bytes are written.
			while( ( count = input.read( buffer )) != -1 )
			{
				output.write( buffer, 0, count );
			}
		}
		catch( IOException ioe )
		{
			ioe.printStackTrace();
			throw ioe;
		}
		finally
		{
			try
			{
				if( input != null )
					input.close();
				if( output != null )
					output.close();
			}
			catch( IOException ioe )
			{
				ioe.printStackTrace();
				throw ioe;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		return super.onCreateOptionsMenu( menu );
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
        // The receiver registered in onCreate is released here so it is not leaked past the
        // activity.
        unregisterReceiver( wallpaperChangeReceiver );
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		return super.onOptionsItemSelected( item );
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults)
    {
        // Code 2 matches the one set in onContextItemSelected; a denial or empty result leaves the
        // wallpaper unset with no message.
        switch( requestCode )
        {
            case 2:
            {
                if( grantResults.length > 0 && grantResults[ 0 ] == PackageManager.PERMISSION_GRANTED)
                {
                    // Uses the position stored before the request, since the callback does not
                    // carry it.
                    applyWallpaper( pendingItemId );
                }
            }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
