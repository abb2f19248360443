/*
 * Wraps a source bitmap around a 3D shape by inverse mapping: each output pixel is traced back to
 * a fractional source position, sampled with ClampBilinear, then darkened by a per-pixel factor to
 * fake lighting. Apply picks the sphere, cone or cube routine from the effect type and returns
 * null for any other type. Sphere and cube first take a centred square crop through GetImg, while
 * the cone works on a full-size copy. Each routine reads the source into an int array, fills an
 * output array, writes it into a new bitmap, recycles its working copy and swallows exceptions.
 */
package daltevel.app.com.makeupeditor.filters.D3Effects;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class MapImage extends Filter {

	/**
	 * Read only by the sphere routine: when false, the distance-based darkening is skipped.
	 */
	public boolean shadow = true;
	/**
	 * Also read only by the sphere routine, where it lifts the shading factor toward 1 for a
	 * lighter look.
	 */
	public boolean isWaterDrop = false;

	public MapImage(EffectType effType) {
		effectType = effType;
	}
	 
	
	@Override
	public Bitmap Apply(Bitmap srcImg) {
		return Apply(srcImg, effectType);
	}
	
	
	public Bitmap Apply(Bitmap srcImg, EffectType effTyp) {
		Bitmap effImg = null;
		if(effTyp == EffectType.MapSphere)
			effImg = ApplySphere(srcImg);
		else if(effTyp == EffectType.MapCone1)
			effImg = ApplyCone(srcImg);
		else if(effTyp == EffectType.MapCube1)
			effImg = ApplyCube(srcImg);
		return effImg;
	}

	
	
	
	private Bitmap ApplySphere(Bitmap srcImg) {
		Bitmap effImg = null;
		try {
			int w = srcImg.getWidth();
			int h = srcImg.getHeight();
			
			int side = Math.min(w, h);
			// The radius is chosen so that r times pi over two equals half the crop side. With
			// side 314, r is about 99.95, r1 is 99 and the output is 199 pixels square.
			float r = side / (float) Math.PI;
			int r1 = (int) r;
			// These are the squared radii of the disk and of the ring one pixel inside its edge,
			// so pixels can be tested without square roots.
			int bigR = r1*r1, lilR = (r1-1)*(r1-1);
			int wh = 2*r1+ 1;
			srcImg = GetImg(srcImg,side,side);
			int[] inPixels = new int[side * side];
			int[] outPixels = new int[wh * wh];
			int index = 0;
			float px,py;
			
            int tmp;
            int tmpR;

			srcImg.getPixels(inPixels, 0, side, 0, 0, side, side);
			effImg = MyImage.NewImage(wh, wh);
			effImg.getPixels(outPixels, 0, wh, 0, 0, wh, wh);
			
			// smallest source coordinates reached by the mapping, used as offset
			float minx=0.f,miny=0.f;
			// The first pass only finds how far the mapping reaches below zero. Rorg can reach
			// side/2, which exceeds r, so subtracting minx and miny (zero or negative) in the
			// second pass shifts the samples back inside the crop.
			for (int y = 0; y < wh; y++)
				for (int x = 0; x < wh; x++) {
					float dx = x - r;
					float dy = y - r;
					float dst2 = (dx *dx + dy*dy);		
					if (dst2 < bigR) {
						// This is the inverse sphere projection: a pixel at distance d from the
						// centre comes from distance r times asin(d/r) along the same angle, so
						// the rim is stretched while the centre keeps its scale.
						float dst = (float) Math.sqrt(dst2) / r, Rorg = r*(float) Math.asin(dst);
						float Phi = (float) Math.atan2(dy, dx);
						px=r+Rorg*(float) Math.cos(Phi);
						py=r+Rorg*(float) Math.sin(Phi);
						if(px<minx)
							minx=px;
						if(py<miny)
							miny=py;
					}	
				}
			
			for (int y = 0; y < wh; y++)
				for (int x = 0; x < wh; x++) {
					float dx = x - r;
					float dy = y - r;
					float dst2 = (dx *dx + dy*dy);		
					if (dst2 < bigR) {
						float dst = (float) Math.sqrt(dst2) / r, Rorg = r*(float) Math.asin(dst);
						float Phi = (float) Math.atan2(dy, dx);
						index = y * wh + x;
						outPixels[index] = ClampBilinear(inPixels, side, side, r+Rorg*(float) Math.cos(Phi)-minx,
								r+Rorg*(float) Math.sin(Phi)-miny, outPixels[y * wh + x]);

						// antialias the rim of the sphere
						if (dst2 >= lilR) {
							// k is one minus the fractional part of the distance, so alpha fades
							// across the last pixel ring; at a distance of 98.3, k is 0.7.
							float k = (float) Math.sqrt(dst2);
							k = 1.f-(k-(int)k);
							tmp = outPixels[y * wh + x];
							outPixels[y * wh + x] = ((~0xffffff)&((int)(k*(tmp>>24&0xff))<<24))|(0xffffff&tmp) ;
						}
	     
             // Rorg runs from 0 to side/2, so k falls from 1.1 at the centre to 0.225 at the rim.
             // Values at or above 1 fail the range test below and are left undarkened.
             float	k = 1.1f-7.f * Rorg / (4.f*side) ;
						if (isWaterDrop)
							k += 3f*(1f - k) / 4f;
							
						if (shadow&&k>=0.f&&k<1f){
							tmp = outPixels[y * wh + x];
							tmpR=(0xff0000&((int)(k * (tmp >> 16&0xff))) << 16);
							tmpR=tmpR|(0xff00&((int)(k * (tmp >> 8&0xff))) << 8);
							// Alpha is kept, and only red, green and blue are scaled by k.
							tmpR=((~0xffffff)&(tmp >> 24&0xff)<<24)|tmpR | ((int)(k * (tmp&0xff)));
							outPixels[index]=tmpR;
	               } 
					}

				}
		
			// This recycles the copy made by GetImg, not the caller's bitmap, since srcImg was
			// reassigned above.
			srcImg.recycle();
			
			
			effImg.setPixels(outPixels, 0, wh, 0, 0, wh, wh);			
		} catch (Exception e) {
		}
		return effImg;
	} 

	
	
	private Bitmap ApplyCube(Bitmap srcImg) {
		int side;
		float r;
		int swh;
		float delta;
		Bitmap minImg;
		int[] inPixels;
		Bitmap effImg;
		try {					
			side=Math.min(srcImg.getWidth(), srcImg.getHeight());
			// With side 300, r is 150, the output is 200 square, and delta, the depth of the top
			// and side faces, is 50.
			r = (float) (side / 2);   
			swh= (side)* 4/6;
			delta = (float) (side/6);		
			minImg = GetImg(srcImg,side,side);		  
			inPixels = new int[side * side];
			minImg.getPixels(inPixels, 0, side, 0, 0, side, side);
			effImg = MyImage.NewImage(swh, swh);
		} catch (Exception e) {
			// A failure before any pixel work returns the input bitmap itself rather than a copy.
			return srcImg;
		}
		try {
			int[] outPixels = new int[swh * swh];
			int tmp;
			effImg.getPixels(outPixels, 0, swh, 0, 0, swh, swh);
			
			for (int y = 0; y < swh; y++)
				for (int x = 0; x < swh; x++) {
					// The front face fills the left part below the top strip and copies the source
					// from row r downward, so with side 300 it shows the lower-left quarter of the
					// crop.
					if (x < r && y >= delta) {
						// front face
						outPixels[y * swh + x] = ClampBilinear(inPixels, side, side, x, r + (y - delta), outPixels[y * swh + x]);
					} 
					else if (y >= delta - x && y <= side + delta - x) {
						float px = -1;
						float py = -1;
						float k = 1;
						// side face
						if (x >= r) {
							// The side face stretches its columns over the source's right half by
							// r/delta (3 for side 300) and shears rows by x. Its k rises from 2/3
							// at the cube edge toward 1.
							px = r + (x - r) * r / delta;
							py = y - delta + x;
							k = (2.f + (x - r) / delta) / 3.f;
						}
						// top face
						if (y < delta && x + y < swh) {
							px = x - delta + y;
							py = y * r / delta;
							k = (2.f + (delta - y) / delta) / 3.f;
						}
						// A sample outside the source keeps the existing output pixel, but k is
						// still applied to it.
						if (px>=0&&px < side&&py>=0&&py < side) {
							outPixels[y * swh + x] = ClampBilinear(inPixels, side, side, px, py, outPixels[y * swh + x]);
						} 
						
						if (k>=0&&k<1) {	   
							tmp = outPixels[y * swh + x];
							outPixels[y * swh + x] = ((~0xffffff)&(tmp >> 24&0xff)<<24)
													| (0xff0000&((int)(k * (tmp >> 16&0xff))) << 16)
													| (0xff00&((int)(k * (tmp >> 8&0xff))) << 8)
													| (((int)(k * (tmp&0xff)))&0xff);
						}
					}
				}
			minImg.recycle();
			effImg.setPixels(outPixels, 0, swh, 0, 0, swh, swh);
	    } catch (Exception e) {
		}
		return effImg;
	}
	
	
	private Bitmap ApplyCone(Bitmap srcImg) {
		Bitmap effImg = null;
		try {
			
			// Passing the full width and height makes GetImg use no offset, so this is a plain
			// working copy.
			srcImg = GetImg(srcImg,srcImg.getWidth(),srcImg.getHeight());
			int w = srcImg.getWidth();
			int h = srcImg.getHeight();
			int[] inPixels = new int[w * h];
			srcImg.getPixels(inPixels, 0, w, 0, 0, w, h);
			// With width 314 and height 400, r is about 99.95, r_h is about 66.6 and the output is
			// 199 by 467, which leaves room for the curved base below the source.
			float r = w / (float) Math.PI, r_h = 2.f*r/3.f;
					
			int wh = 2*(int)r+1, hh = h + (int)r_h+1;

			effImg = MyImage.NewImage(wh, hh);
			
			int[] outPixels = new int[wh * hh];
			effImg.getPixels(outPixels, 0, wh, 0, 0, wh, hh);
			int tmp;

			for (int y = 0; y < hh; y++) {
				for (int x = 0; x < wh; x++) {
					// left and right edges of the cone
					float p1 = hh - (float) hh * x / (wh / 2);
					float p2 = -hh + (float) hh * x / (wh / 2);
					if (y >= p1 - 1.f && y >= p2 - 1.f) {
						// The cone radius at row y grows linearly from 0 at the apex to r at the
						// bottom. acos gives the angle around the cone, and that angle times the
						// radius sets the source column.
						float dy_index = y * r / (hh - 1);
						float acos_dx = (float) Math.acos(Math.min(1.f, (r - x) / dy_index));
						// This shifts the source row up by the base circle's elliptical offset,
						// scaled so it reaches r_h at the bottom row.
						float dy = (float) (y - Math.abs(y * r_h / (hh - 1) * Math.sin(acos_dx)));
						if(dy>=0&&dy < h){
							outPixels[y * wh + x] = ClampBilinear(inPixels,w, h, w / 2.f - (float) w * y / 2.f / (hh - 1)+ acos_dx * dy_index, dy, outPixels[y * wh + x]);
						// Shading falls with the cube of the horizontal offset from the axis, then
						// is raised a third of the way to 1. At half the radius k is 0.875, then
						// about 0.917; at the edge it is 0, then 1/3.
						float k = Math.abs(r- x)/ dy_index;								 
						k = 1f - k * k * k;
						k+= (1.f - k)/3.f ;
						// alpha factor for the antialiased borders
						float ka = 1.f;
						// ka fades alpha over the one-pixel margin outside the slanted edges or
						// beyond the last source row. When it applies, the colour shading is
						// folded into the same write.
						if (x < r && y < p1)
							ka = 1.f - (p1 - y);
						else if (x > r && y < p2)
							ka = 1.f - (p2 - y);
						else if (dy > h - 1)
							ka = h - dy;
						if(ka >= 0&&ka < 1)
						{
							tmp = outPixels[ y * wh + x ];
							int red = tmp >> 16 & 0xff;
							int green = tmp >> 8 & 0xff;
							int blue = tmp & 0xff;
							int alpha = (int) ((tmp >> 24 & 0xff) * ka);
							if (k >= 0 && k < 1) {
								red = (int) (red * k);
								green = (int) (green * k);
								blue = (int) (blue * k);
							}
							outPixels[ y * wh + x ] = ((~0xffffff)&alpha<<24) 
					 						| (0xff0000&red<<16) 
					 						| (0xff00&green<<8) 
					 						| (blue&0xff);
						}
						else if(k >= 0 && k < 1)
			            {	
							tmp = outPixels[y * wh + x];
				            outPixels[(y) * wh + x] = ((~0xffffff)&(tmp >> 24&0xff)<<24)
				            		| (0xff0000&((int)(k * (tmp >> 16&0xff))) << 16)
				            		| (0xff00&((int)(k * (tmp >> 8&0xff))) << 8)
				            		| (((int)(k * (tmp&0xff)))&0xff);
			         	}  
					}							
					}			
				}
			}
			srcImg.recycle();
			effImg.setPixels(outPixels, 0, wh, 0, 0, wh, hh);
			} catch (Exception e) {
		}
		return effImg;
	}
	
	
	/**
	 * This crops an M by N region centred along the longer side only; a 400x300 input with M and N
	 * of 300 starts at x 50. If cropping fails or gives null, a full clone is returned instead.
	 */
	private Bitmap GetImg(Bitmap srcImg,int M,int N){
	Bitmap minImg =null;
	try {
			int w0 = srcImg.getWidth();
			int h0 = srcImg.getHeight();
			int xAdj = 0, yAdj = 0;
			if (w0 > h0)
				xAdj = (w0 - M) / 2;
			else if (h0 > w0)
				yAdj = (h0 - N) / 2;
			minImg = MyImage.Clone(srcImg,xAdj,yAdj,M,N);
			
	} 
	catch (Exception e) {
	}
	if(minImg == null)
		minImg = MyImage.Clone(srcImg);
	return minImg;
}
}
