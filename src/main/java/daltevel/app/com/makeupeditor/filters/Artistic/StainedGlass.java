/*
 * Builds a stained-glass look from a bitmap. It posterizes the image, takes one colour per grid
 * block from the block's top-left pixel, and then tiles the canvas with rectangles that each span
 * a run of blocks, filled with that colour and outlined in black. It finishes with a frame around
 * the image and an optional unsharp-mask pass. Apply depends on the inherited grid state (cx, cy,
 * blockSize, colors, done, rand), which Init sets up before the loops read it.
 */
package daltevel.app.com.makeupeditor.filters.Artistic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import daltevel.app.com.makeupeditor.filters.Adjust.UnsharpMask;
import daltevel.app.com.makeupeditor.filters.Color.Posterize;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Stylize.Pixelate;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class StainedGlass extends LegoBase {

  /**
   * Shorter side of the source bitmap, or 200 when none is given; it is the upper limit of Size
   * and sets the random range.
   */
  protected int bmSize=200;

  public StainedGlass(Bitmap bm) {
    effectType = Filter.EffectType.StainedGlass;
    if (bm!=null) bmSize=Math.min(bm.getWidth(),bm.getHeight());
    // The default Size is 1/25 of the shorter side, so a 500 px shorter side gives 20 px blocks.
    intPar[0]=new IntParameter("Size","px",bm==null ? 20 : bmSize/25,5,bmSize);
    intPar[1]=new IntParameter("Levels","",220,1,255);
    intPar[2]=new IntParameter("Illuminate","%",25,0,100);
    pixelate=new Pixelate(bm);
    posterize=new Posterize();
  }

  @Override
  public void RandomValues(boolean mainActivity) {
    super.RandomValues(mainActivity);
    // Re-randomizes Size with bounds 10 and bmSize/20, so a 400 px shorter side gives an upper
    // bound of 20.
    setRandomInt(0,10,bmSize/20);
  }

  @Override
  public Bitmap Apply(Bitmap srcImg)  {
    try {
      Bitmap bm = Init(srcImg);
      // Levels is copied into the posterizer on every Apply, so parameter changes take effect on
      // the next run.
      posterize.intPar[0].setValue(intPar[1].getValue());
      Bitmap dstImg = posterize.Apply(bm);
      MyImage.DisposeBitmap(bm);
      for (int i=0; i<cx; i++) for (int j=0; j<cy; j++) {
        int c = dstImg.getPixel(blockSize*i, blockSize * j);
        // Colours with every channel below 32 are lifted to dark grey so a pane stays distinct
        // from the black outline pen.
        if (Color.red(c)<32 && Color.green(c)<32 && Color.blue(c)<32) colors[i][j]=Color.rgb(32,32,32);
        else colors[i][j]=c;
      }
      Canvas canvas = new Canvas(dstImg);
      Paint paint = MyPaint.getPaint(Color.BLACK,false);
      Paint pen=MyPaint.getPaint(Color.BLACK,Paint.Style.STROKE,true);
      // The outline is a tenth of a block wide and at least 1 px: blocks of 20 px give 2 px,
      // blocks of 5 px give 1 px.
      pen.setStrokeWidth(Math.max(1,blockSize/10f));
      pen.setStrokeJoin(Paint.Join.ROUND);
      // Blocks are scanned row by row, and the first block not yet covered becomes the top-left
      // corner of a new pane.
      for (int j=0; j<cy; j++)
        for (int i=0; i<cx; i++)
          if (!done[i][j]) {
            int cntx = CountX(i,j,cx/4);
            int[] cnty=new int[cntx];
            // With a single block row cy/2 is 0, so nextInt gets at least 1.
            int maxy= rand.nextBoolean()  ? cntx : cy/4+rand.nextInt(Math.max(1,cy/2));
            for (int x=0; x<cntx; x++) {
              cnty[x]=1;
              // Each column of the run counts matching rows downward from row j and stops at the
              // first mismatch, so a column's height never exceeds maxy.
              for (int y=j+1; y<j+maxy; y++) if (MatchColors(i,j,i+x,y)) cnty[x]++; else break;
            }
            int m=cnty[0];
            // The pane height is the shortest column, which keeps the rectangle solid: heights 3,
            // 2, 4 give 2.
            for (int z=1; z<cnty.length; z++) if (cnty[z]<m) m=cnty[z];
            // Covered blocks are marked done so that later scan steps skip them.
            for (int x=0; x<cntx; x++)
              for (int y=0; y<m; y++) done[i+x][j+y]=true;
            paint.setColor(colors[i][j]);
            Rect rect=new Rect(blockSize * i, blockSize * j, blockSize * i+blockSize*cntx, blockSize * j+blockSize*m);
            canvas.drawRect(rect,paint);
            canvas.drawRect(rect,pen);
          }
      float u=pen.getStrokeWidth()/2;
      // The frame is inset by half the stroke so the whole line lies inside the bitmap: with a 2
      // px stroke it runs from 1 to width-1.
      canvas.drawRect(u,u,dstImg.getWidth()+u-pen.getStrokeWidth(),dstImg.getHeight()+u-pen.getStrokeWidth(),pen);
      int illuminate=intPar[2].getValue();
      if (illuminate>0) {
        UnsharpMask unsharpMask =new UnsharpMask(Filter.EffectType.UnsharpMask);
        // Illuminate 25 gives unsharp values 12 and 60; the second value is capped at 200, which
        // is reached from Illuminate 84 upward.
        unsharpMask.intPar[0].setValue(illuminate/2);
        unsharpMask.intPar[1].setValue(Math.min(200,illuminate*12/5));
        Bitmap bm1 = unsharpMask.Apply(dstImg);
        MyImage.DisposeBitmap(dstImg);
        dstImg=bm1;
      }
      return dstImg;
    } catch (Exception e) {
      return null;
    }
  }

}
