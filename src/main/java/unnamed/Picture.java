/*
 * Wraps an Image together with its cached width and height. loadImage fetches the image from
 * Assets. loadIndexed expands palette indices into RGB bytes and builds an image from them. crop
 * copies a rectangle of pixels from one Picture into another through an int buffer.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class Picture {

	public Image image;
	private short width;
	private short height;

	public Picture() {
		destroy();
	}

	public void destroy() {
		image = null;
		width = 0;
		height = 0;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public boolean loadImage( int dataId, Object source ) {
		// If the asset is missing, false is returned and the picture stays cleared with size 0.
		destroy();
		image = Assets.getImage( dataId );
		if ( image != null ) {
			width = (short) image.getWidth();
			height = (short) image.getHeight();
			return true;
		}
		return false;
	}

	// pixelData[1] holds palette indices, written as RGB triples into pixelData[0]
	public void loadIndexed( int dataId, int[] palette, byte[][] pixelData ) {
		destroy();
		byte[] rgb = pixelData[ 0 ];
		// Index i maps to RGB bytes 3i to 3i+2, so i = 2 writes bytes 6, 7 and 8; an index byte of
		// -1 leaves its three bytes as they were.
		for ( int i = pixelData[ 1 ].length - 1; i >= 0; i-- ) {
			byte colorIndex = pixelData[ 1 ][ i ];
			int offset = 3 * i;
			if ( colorIndex != -1 ) {
				// Masking with 0xFF turns the signed byte into 0..255, so indices above 127 still
				// reach the right palette entry.
				int color = palette[ colorIndex & 0xFF ];
				// For color 0x00336699 the three writes store 0x33, 0x66 and 0x99 in that order.
				rgb[ offset++ ] = (byte) ( ( color & 0x00FF0000 ) >> 16 );
				rgb[ offset++ ] = (byte) ( ( color & 0x0000FF00 ) >> 8 );
				rgb[ offset ] = (byte) ( ( color & 0x000000FF ) >> 0 );
			}
		}
		Canvas.applyPalette( rgb );
		image = Assets.createFromBytes( dataId, rgb );
		// If building the image fails, width and height stay 0, as set by destroy.
		if ( image != null ) { 
			width = (short) image.getWidth();
			height = (short) image.getHeight();
		}
	}

	public static void crop( Picture source, Picture target, int sx, int sy, int width, int height, int option ) {
		// Without a source image or a target, nothing changes; otherwise the buffer holds
		// width*height pixels read from (sx, sy) with a scan length of width.
		if ( source.image == null || target == null ) {
			return;
		}
		Image.createImage( width, height );
		int[] buffer = new int[ width * height ];
		Canvas.getRGB( source.image, buffer, 0, width, sx, sy, width, height );
		target.image = Canvas.createImage( buffer, width, height, true );
		// The target's size is updated only when its new image exists.
		if ( target.image != null ) {
			target.width = (short) width;
			target.height = (short) height;
		}
	}
}
