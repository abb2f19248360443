package daltevel.app.com.makeupeditor.filters.Shape;

import android.graphics.Bitmap;
import android.graphics.Path;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.util.MyPath;

public class Shape extends ShapeBase
{
  // public constructor
  public Shape(Filter.EffectType effectType, Bitmap bm)
  {
    super(effectType, bm);

  }

  public String[] getCategories()
  { return shapeData.getCategories(); }

  // Get maximum number of shapes
  public int getCount()
  {
    return shapeData.getCount(); }

  // Get number of shapes in the choosen category
  public int getShapeCount(int category)
  {
    return shapeData.getShapeCount(category);
  }

  // Returns the shape path at the given position, or a rectangle if no shape could be built
  public Path getPath(float x, float y, float ratio, boolean isBitmap)
  {  Path rc = null;
    float dx = intPar[0].getValue() * ratio;
    float dy = intPar[12].getValue() * ratio;
    // the points are in the center => the upper left point is computed
    float x1 = x - dx / 2;
    float y1 = y - dy / 2;
    try
    {
      int category = getCategory();
      int shape = getShapeType();
      // Categories 4 and 5 are drawn from path data, and 0 to 3 from ShapeType tables. A shape
      // index outside a table throws, which leads to the rectangle fallback below.
      if (category == 4) // hearts
        rc = MyPath.ParsePath(ShapeData.SHAPE_HEARTS.pathData[shape], x, y, dx, dy, flipX(), flipY(), false);
      else if (category == 5)// various
        rc = MyPath.ParsePath(ShapeData.SHAPE_VARIOUS.pathData[shape], x, y, dx, dy, flipX(), flipY(), false);
      else
      {
        // Categories above 5 fall back to Circles1.
        ShapeType st = ShapeType.Circles1;
        if(category == 0) st = ShapeData.SHAPE_BASIC[shape];
        else if(category == 1) st = ShapeData.SHAPE_ARROWS[shape];
        else if(category == 2) st = ShapeData.SHAPE_STARS[shape];
        else if(category == 3) st = ShapeData.SHAPE_CROSSES[shape];
        rc = ShapeProvider.GetPath(st, x1, y1, dx, dy, flipX(), flipY());
      }
    }
    catch(Exception ex)
    { rc = null;}

    // If no shape was built, a dx by dy rectangle centred on x,y is returned instead.
    try
    { if(rc == null)
    {
      rc = new Path();
      rc.addRect(x1, y1, x + dx / 2, y + dy / 2, Path.Direction.CW);
    }
    }
    catch(Exception ex)
    {  }
    return rc;
  }


}
