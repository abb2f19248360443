/*
 * Filter that draws clip-art paths in one of four modes chosen by effectType: a freehand magic
 * pen, a scatter of non-overlapping shapes, a checkerboard of tiles and vertical stripes. The
 * constructor creates a different parameter set for each mode, so an index such as intPar[0] or
 * boolPar[0] means something different in each mode. Apply dispatches on the mode. The magic pen
 * keeps its strokes in pencilData: addPencil opens a stroke, setPencilPoint appends points,
 * updateScreenPoints refreshes the screen copies, and draw renders either set. The shared paint
 * and rand are reused by every mode.
 */
package daltevel.app.com.makeupeditor.filters.Shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.colorspace.ColorUtil;
import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.OpacityParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.PreserveTransparencyParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.filters.Tools.PencilData;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;
import daltevel.app.com.makeupeditor.util.MyPath;

// used for ClipArt2, ClipArtBackground, ValentineStripes and MagicPen
// Categories, Size, Opacity, Shape, (rotate, Increase size, Color)
// optional parameters: transparent, random shapes, preserve transparency
// backColor (if not transparent)
public class ClipArt2 extends Filter
{

  private Paint paint = new Paint();
  /**
   * Field initializers run before the constructor body, so getCount and getCategories below
   * already see this data.
   */
  protected  ClipArtData[] clipartData = Globals.clipartData();
	public  ClipArt2(Bitmap bm, EffectType effectType)
	{
    this.effectType  = effectType;
    categoryIndex = 0;
    paint.setAntiAlias(true);
    // The upper bound is the largest category size, so one parameter range serves every category.
    intPar[2] = new IntParameter("Shape", "", 0, 0, getCount(), true);

		listPar[0] = new ListParameter("Category", 5, getCategories(), false);
    if(effectType  == EffectType.ToolsMagicPen)
    {
      tip = "Draw on the photo with your finger.";
      // The default pen size is 32 without a bitmap, otherwise a 25th of the shorter side but at
      // least 10: 1000x800 gives 32, 200x150 gives 10.
      intPar[0] = new IntParameter("Size", "", bm == null ?32 : Math.max(10, Math.min(bm.getWidth(), bm.getHeight()) / 25), 1, 400);
      intPar[1] = new OpacityParameter();
      boolPar[0] = new BoolParameter("Rotate randomly", true);
      boolPar[1] = new BoolParameter("Increase size", false);
      colorPar[0] = new ColorParameter("Color", 0xFFD00000);
    }
    else if(effectType  == EffectType.ClipArtBackground)
    {
      intPar[0] = new IntParameter("Count", "", 100, 1, 200);
      boolPar[0] = new TransparentParameter(false);
      boolPar[1] = new BoolParameter("Random", true);
      boolPar[2] = new PreserveTransparencyParameter(false);
      colorPar[0] = new ColorParameter("Color", PMS.RandomColor(rand));
      colorPar[1] = new BackColorParameter(0xFFFFFFFF);
    }
    else if(effectType  == EffectType.ClipArt2){
      intPar[0] = new IntParameter("Count", "", 4, 1, 40);
      boolPar[0] = new BoolParameter("Alternating colors", true);
      boolPar[1] = new BoolParameter("Flip", true);
      colorPar[0] = new ColorParameter("Color1", PMS.RandomColor(rand));
      colorPar[1] = new ColorParameter("Color2", PMS.RandomColor(rand));
    }
    else if(effectType  == EffectType.ValentineStripes){
      intPar[0]   = new IntParameter("Count", "", 10, 2, 100);
      colorPar[0] = new ColorParameter("Color1", 200, 64, 96);
      colorPar[1] = new ColorParameter("Color2", 252, 191, 201);
      boolPar[0]  = new BoolParameter("Random", true);
    }

    // Only the background and tile modes start out randomized; the pen and the stripes keep the
    // defaults set above.
    if(effectType  != EffectType.ToolsMagicPen && effectType  != EffectType.ValentineStripes) RandomValues(true);
	}
  // random values that keep the pen size and the transparency settings
  @Override
  public void RandomValues(boolean mainActivity) {
    // These values are saved before super.RandomValues overwrites them. The null checks cover
    // modes that do not create boolPar[0] or boolPar[2] here; only the background mode creates
    // boolPar[2].
    int savedCount = intPar[0].getValue();
    boolean savedRandom = boolPar[0] == null ? false : boolPar[0].value;
    boolean savedRandomColors = boolPar[2] == null ? false : boolPar[2].value;
    super.RandomValues(mainActivity);

    if(effectType  == EffectType.ToolsMagicPen){
      intPar[0].setValue(savedCount);
      // The pen's opacity is reset to 100.
      intPar[1].setValue(100);
    }
    else if(effectType  == EffectType.ClipArtBackground){
        setRandomInt(0, 75, 125);
        // In background mode boolPar[0] is the transparency switch and boolPar[2] is preserve
        // transparency, so both survive randomizing.
        boolPar[0].value = savedRandom;
        boolPar[2].value = savedRandomColors;
    }
    else if(effectType  == EffectType.ClipArt2)  setRandomInt(0, 2, 10);
    else if(effectType  == EffectType.ValentineStripes)  setRandomInt(0, 4, 20);
    // The category is randomized before the shape, because the shape's range comes from the size
    // of the category just chosen.
    setRandomList(0);
    setRandomInt(2, 0, getShapeCount(getCategory()) -1);
  }

	public int getCategory()
	{
		return listPar[0].getValue();
	}

	public void setCategory(int index)
	{
		listPar[0].setValue(index);
	}

  public int getShapeType()
  {
    return intPar[2].getValue();
  }

  public void setShapeType(int index)
  {
    intPar[2].setValue(index);
  }

  public PathData[] getPathData(int categorie) {
    return (clipartData == null || categorie < 0 || categorie >= clipartData.length) ? null : clipartData[categorie].pathData;
  }


  public String[] getCategories() {
    if (clipartData == null) return new String[0];
    int len = clipartData.length;
    String[] categories = new String[len];
    for (int i = 0; i < len; i++) {
      categories[i] = clipartData[i].name;
    }
    return categories;
  }
  // Get maximum number of shapes
  public int getCount()
  {
    if(clipartData == null) return 0;
    int count = 0;
    for (int i = 0; i<clipartData.length; i++) {
      if(clipartData[i].count >count) count = clipartData[i].count;
    }
    return count;
  }

  // Get number of shapes in the choosen category
  public int getShapeCount(int category)
  {
    PathData[] pd = getPathData(category);
    return pd != null ? pd.length: 0;
  }

  // Returns the path data of the selected clipart, or of a random one of its category
  public PathData getClipArt(boolean random)
  {
    PathData[] pd = getPathData(getCategory());

    // In random mode any shape of the category can be returned, each with equal chance.
    return  pd == null ? null : random ? pd[rand.nextInt(pd.length)]:
        pd[getShapeType()];
  }
  // MagicPen
  public int pencilCount = 0;
  /**
   * Holds at most 100 strokes.
   */
  private PencilData[] pencilData = new PencilData[100];


  public void addPencil() {
    // Once 100 strokes exist, further calls are ignored.
    if (pencilCount < pencilData.length) {
      pencilData[pencilCount] = new PencilData();
      pencilCount++;
    }
  }

  public void updateScreenPoints(float left, float top, float ratio)
  {
    if(pencilCount > 0)
      for(int i = 0; i<pencilCount; i++)
        pencilData[i].updateScreenPoints(left, top, ratio);
  }

  public void clear() {
    pencilCount = 0;
    // A fresh array drops the old strokes along with the count.
    pencilData = new PencilData[100];
  }


  public void setPencilPoint(PointF p) {
    // If no stroke is open yet, the count is raised to 1 so the point goes to index 0.
    if (pencilCount == 0) pencilCount++;
       float size = intPar[0].getValue();
    // Increase size
    if(boolPar[1].value){
      // With Increase size, the size grows 5% for each point the stroke already holds: size 20
      // after three points becomes about 23.15. draw grows its size the same way.
      for(int i = 0; i< pencilData[pencilCount-1].count; i++) size *= 1.05f;
    }

    pencilData[pencilCount-1].setPoint(p.x, p.y, rand.nextInt(360),
        3 * size / 2);


  }
  //==============================
  public Bitmap Apply(Bitmap srcImg)
  { Bitmap NewImage = null;
    // Any other effect type returns null.
    if(effectType  == EffectType.ToolsMagicPen) NewImage = ApplyMagicPen(srcImg);
    else if(effectType  == EffectType.ClipArtBackground) NewImage = ApplyClipArtBackground(srcImg);
    else if(effectType  == EffectType.ClipArt2) NewImage = ApplyClipArt2(srcImg);
    else if(effectType  == EffectType.ValentineStripes) NewImage = ApplyValentineStripes(srcImg);

    return NewImage;
  }
  //==============================
  // ClipArtBackground
  //==============================
  public Bitmap ApplyClipArtBackground(Bitmap srcImg){
    Bitmap NewImage = null;
    try{
      int width      = srcImg.getWidth();
      int height     = srcImg.getHeight();

      NewImage = MyImage.Clone(srcImg);
      // Unless transparent is set, the copy is filled with the back color. Otherwise the source
      // image stays under the shapes.
      if(!boolPar[0].value) NewImage.eraseColor(colorPar[1].getValue());
      boolean useRandom = boolPar[1].value;
      Path path = null;
      // In fixed mode this one path data is used throughout; in random mode it is replaced for
      // each shape placed.
      PathData pd = getClipArt(useRandom);

      Canvas canvas = new Canvas(NewImage);
      paint.setColor(colorPar[0].getValue());

      int count = intPar[0].getValue();
      Rect[] rects = new Rect[count];
      int rectCount = 0;
      // For a 1000x800 image, minSize is max(8, 20) = 20 and sizeRange is 200, so sizes range
      // from 20 to 219.
      int minSize = Math.max(8, Math.min(width,height)/40);
      int sizeRange = Math.max(1, Math.min(width,height)/4);
      // Up to count*50 random positions are tried, e.g. 5000 for a count of 100. The loop ends
      // early once count shapes are placed, so a crowded image can end up with fewer shapes.
      for(int tries = 0; tries<count*50 && rectCount != count; tries++){
        int x         = rand.nextInt(width);
        int y         = rand.nextInt(height);
        int size1     = minSize + rand.nextInt(sizeRange);
        int radius1    = size1/2;
        int height1 = size1;
        if(!useRandom)
        { path = MyPath.ParsePath(pd, x,y,size1, size1, false, false, true );
          RectF bounds = MyPath.computeBounds(path); // ensure original size
          height1 = (int)bounds.height();

        }
        int radiusY    = height1/2;

        // The candidate box is enlarged by 10% on each side (radius 50 becomes 55), which keeps a
        // gap between shapes.
        Rect rect      = new Rect(
            x-radius1*11/10, y-radiusY*11/10,
            x +radius1*11/10,  y + radiusY*11/10);
        boolean present = false;
        int i = 0;
        while (i< rectCount && !present) {
          present = Rect.intersects(rects[i], rect);
          i++;}
        if (!present){
          // Random mode picks and parses a new shape only after the box has passed the overlap
          // test.
          if(pd != null && useRandom){
            pd = getClipArt(true);
            path = MyPath.ParsePath(pd, x,y,size1, height1, false, false, false );
          }
          if(path != null) canvas.drawPath(path, paint);

          // The stored box is not enlarged; the gap comes from the margin on each new candidate.
          rects[rectCount] = new Rect(x - size1/2,y - height1/2,
              x + size1/2,  y + height1/2);

          rectCount++;
        }}

      // copy alpha channel
      if(boolPar[2].value) copyAlpha(srcImg, NewImage);

    } catch (Exception e){
      NewImage = null;
    }

    return NewImage;
  }

  //==============================
  // ClipArt2
  //==============================
  public Bitmap ApplyClipArt2(Bitmap srcImg)
  { Bitmap NewImage = null;
    try{
      int width      = srcImg.getWidth();
      int height     = srcImg.getHeight();
      PathData pd = getClipArt(false);

      if(pd == null) return null;
      // Count
      int count = intPar[0].getValue();
      boolean alternatingColors = boolPar[0].value;
      boolean flip = boolPar[1].value;
      // Integer division sets the tile size: 1000x800 with count 4 gives 200, so there are 5 x 4
      // tiles. A width of 1050 still gives 5 columns, and the output is cut to 1000.
      float size = Math.max(1, Math.min(width, height) / count);
      // dx puts each shape in the centre of its tile on both axes, and dy shrinks it by a tenth: a
      // 200 tile holds a 180 shape centred 100 in.
      float dx = size/2;
      float dy = size/10;
      int countX = (int) Math.max(1.0f, width / size);
      int countY = (int) Math.max(1.0f, height / size);


      // The background is Color2, which shows around the shapes when colors do not alternate.
      NewImage =  MyImage.NewImage((int) (countX * size), (int) (countY * size),  colorPar[1].getValue(), false);
      Canvas canvas = new Canvas(NewImage);
      paint.setColor(colorPar[0].getValue());
      Paint paint1 = null;
      if(alternatingColors){
        paint1 = new Paint(paint);
        paint1.setColor(colorPar[1].getValue());
      }
      for(int x = 0; x<countX; x++)
        for(int y = 0; y<countY; y++){
          float x1 = x*size + dx;
          float y1 = y*size + dx;
          float size1 = size - dy;
          float size2 = size - dy;
          // Odd tiles in the checkerboard ((x+y) odd) are mirrored on the x axis when Flip is on.
          boolean mirror = flip && (x+y)%2 == 1 ;
          Path path = MyPath.ParsePath(pd, x1, y1, size1, size2, mirror, false, false);
          if(alternatingColors){
            // Odd tiles get a Color1 square with a Color2 shape, and even tiles the reverse.
            canvas.drawRect(x*size, y*size, x*size+size, y*size+size, (x+y)%2 == 1 ? paint : paint1);
            canvas.drawPath(path, (x+y)%2 == 1 ? paint1 : paint);
          }
          else { canvas.drawPath(path, paint);
          }
        }




    } catch (Exception e) { NewImage = null; }
    return NewImage;
  }


  //==============================
  // ValentineStripes
  //==============================
  public Bitmap ApplyValentineStripes(Bitmap srcImg)
  { Bitmap NewImage = null;
    try{
      int width      = srcImg.getWidth();
      int height     = srcImg.getHeight();

      // Count
      int count = intPar[0].getValue();
      // Stripe width is the image width divided by count, at least 1: width 1000 with count 10
      // gives 100. The output is count*size wide, so a width of 1050 gives 1000.
      int size = Math.max(1, width / count);

      float dx = size/2;
      float dy = size/4.0f;

      NewImage =  MyImage.NewImage(count * size, height, colorPar[0].getValue(), false);
      // Height is read back from the new bitmap so the loops match what was really created.
      height = NewImage.getHeight();
      Canvas canvas = new Canvas(NewImage);

      Paint paint1 = MyPaint.getPaint(colorPar[0].getValue(), true);
      Paint paint2 = MyPaint.getPaint(colorPar[1].getValue(), false);

      Boolean useRandom = boolPar[0].value;
      Path path = null;
      PathData pd = getClipArt(useRandom);

      int count2 = 0;
      for(int i = 0; i<count; i++) {
        // Odd stripes are Color2 with shapes in Color1; even stripes are plain Color1.
        if(i%2 == 1){
          canvas.drawRect(i * size,  0f, (i) * size+size, height, paint2);


          // Every second shaped stripe is shifted down by one size, which staggers the rows. With
          // size 100 the first starts at y 100, 300, 500, the next at 200, 400.
          int offset = count2%2 ==0 ? 0 : size;
          count2++;
          for( float y = size+offset; y<height; y+=2*size){
            if(pd != null) {
              // Each shape is centred in its stripe at width size - dy, i.e. 75 for a stripe of
              // 100.
              path = MyPath.ParsePath(pd, i * size + dx, y, size - dy, 0, false, false, true);
              // In random mode the shape changes after each one is drawn.
              if(useRandom) pd = getClipArt(true);
            }

            if(path != null) canvas.drawPath(path, paint1);
          }
        }
        else{


          canvas.drawRect(i * size,  0f, (i) * size+size, height, paint1);



        }}
    } catch (Exception e) { NewImage = null; }
    return NewImage;
  }
  //==============================
  // Magic Pen
  //==============================

  public Bitmap ApplyMagicPen(Bitmap srcImg)
  { Bitmap NewImage = null;
    try{
      NewImage = MyImage.Clone(srcImg);
      // Drawing into the bitmap uses the bitmap points at ratio 1.
      draw(new Canvas(NewImage), true, 1.0f);
    } catch (Exception e)
    { NewImage = null;
    }

    return NewImage;

  }

  public void draw(Canvas canvas, boolean isBitmap, float ratio) {
    try {
      // Nothing is drawn before any stroke exists.
      if ( pencilCount == 0) return;
      int opacity = intPar[1].getValue();

      boolean rotate = boolPar[0].value;
      boolean increaseSize = boolPar[1].value;
      // draw transparent
      if (opacity == 100) paint.setColor(colorPar[0].getValue());
      else paint.setColor(ColorUtil.getColor(255*opacity/100, colorPar[0].getValue()));

      PathData pd = getClipArt(false);
      if(pd == null) return;
      for (int i1 = 0; i1 < pencilCount; i1++) {
        int count = pencilData[i1].count;
        // The bitmap coordinates are used for the saved image, and the screen coordinates
        // otherwise.
        PointF[] points = isBitmap ? pencilData[i1].points : pencilData[i1].pointsS;
        float size = intPar[0].getValue() * ratio;
        // The path is built once at the origin, and the canvas is moved to each point instead; it
        // is parsed again only when the size grows.
        Path path = MyPath.ParsePath(pd, 0, 0, size, 0, false, false, true);

        for (int i2 = 0; i2 < count; i2++) {
          int angle = pencilData[i1].angles[i2];
          float x1 = points[i2].x;
          float y1 = points[i2].y;
          // The canvas is rotated about the point and then translated to it. Both steps are undone
          // in reverse order so the next point starts from the same canvas state.
          if (rotate) canvas.rotate(angle, x1, y1);
         canvas.translate(x1, y1);
          canvas.drawPath(path, paint);
          canvas.translate(-x1, -y1);
        if (rotate) canvas.rotate(-angle, x1, y1);

          // The size is read again for every stroke, so growth starts over with each stroke.
          if(increaseSize) { size *= 1.05f;
            path = MyPath.ParsePath(pd, 0, 0, size, 0, false, false, true);

          }
        }
      }
    } catch (Exception e) {
    }




  }
}
