/*
 * Supplies clip-art shapes to the ShapeBase machinery. GetClipArtData fills the static clipartData
 * with sixteen categories, the lookup methods read names and paths out of it, and getPath turns
 * the current category and shape into a positioned Path. While clipartData is still null the
 * lookups return null, zero or an empty array, so GetClipArtData has to run before any shape can
 * appear. getPath remembers the last category and shape it drew; on a change it measures the new
 * path and writes its size back into the width and height parameters intPar[0] and intPar[12].
 */
package daltevel.app.com.makeupeditor.filters.Shape;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import daltevel.app.com.makeupeditor.clipartcollection.Animals1;
import daltevel.app.com.makeupeditor.clipartcollection.Animals2;
import daltevel.app.com.makeupeditor.clipartcollection.Bubbles;
import daltevel.app.com.makeupeditor.clipartcollection.Christmas;
import daltevel.app.com.makeupeditor.clipartcollection.Comic;
import daltevel.app.com.makeupeditor.clipartcollection.Emoticons;
import daltevel.app.com.makeupeditor.clipartcollection.Flowers1;
import daltevel.app.com.makeupeditor.clipartcollection.Flowers2;
import daltevel.app.com.makeupeditor.clipartcollection.Food;
import daltevel.app.com.makeupeditor.clipartcollection.Hearts;
import daltevel.app.com.makeupeditor.clipartcollection.Hipster;
import daltevel.app.com.makeupeditor.clipartcollection.Kids;
import daltevel.app.com.makeupeditor.clipartcollection.Scribbles;
import daltevel.app.com.makeupeditor.clipartcollection.Various;
import daltevel.app.com.makeupeditor.clipartcollection.Web;
import daltevel.app.com.makeupeditor.clipartcollection.Zap;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.util.MyPath;

public class ClipArt extends ShapeBase
{
  // An array containing all ClipArt data
  public static ClipArtData[] GetClipArtData()
  {
    // The array is rebuilt on every call, and its order fixes the category index: index 0 is
    // Animals1 and index 15 is Zap.
    clipartData = new ClipArtData[16];
    int i = 0;
    clipartData[i++] = Animals1.Data();
    clipartData[i++] = Animals2.Data();
    clipartData[i++] = Christmas.Data();
    clipartData[i++] = Comic.Data();
    clipartData[i++] = Emoticons.Data();
    clipartData[i++] = Hearts.Data();
    clipartData[i++] = Flowers1.Data();
    clipartData[i++] = Flowers2.Data();
    clipartData[i++] = Food.Data();
    clipartData[i++] = Hipster.Data();
    clipartData[i++] = Kids.Data();
    clipartData[i++] = Scribbles.Data();
    clipartData[i++] = Bubbles.Data();
    clipartData[i++] = Various.Data();
    clipartData[i++] = Web.Data();
    clipartData[i++] = Zap.Data();
    return clipartData;

  }
  // public constructor
  public ClipArt(Filter.EffectType effectType, Bitmap bm)
  {
    super(effectType, bm);

  }
  public PathData[] getPathData(int categorie) {
    // Returns null for a negative or too large index, e.g. 16 when there are sixteen categories.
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
      // Takes the largest count over all categories, e.g. 12 if the biggest one holds 12 paths, so
      // a single range covers every category.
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

  // Returns the path data of the selected clipart
  public PathData getClipArt()
  {
    PathData[] pd = getPathData(getCategory());
    return pd != null ? pd[getShapeType()] : null;
  }

  // Returns the clipart path at the given position; a new selection is sized automatically
  public Path getPath(float x, float y, float ratio, boolean isBitmap)
  { Path path = null;
    try
    {
      PathData pd = getClipArt();
      if (pd != null) {
        boolean autoSizeChanged = false;
        // A selection that differs from the last one drawn sets autoSizeChanged, which ParsePath
        // receives as its last argument.
        if (curCategory != getCategory() || curShape != getShapeType()) {
          autoSizeChanged = true;
          curCategory = getCategory();
          curShape = getShapeType();
        }

        path = MyPath.ParsePath(pd,
            x,
            y,
            intPar[0].getValue() * ratio,
            intPar[12].getValue() * ratio,
            flipX(),
            flipY(),
            autoSizeChanged);
        if (autoSizeChanged) {
          RectF rect = MyPath.computeBounds(path);
          // Bounds are stored divided by ratio, e.g. a 300 x 200 path at ratio 2 stores 150 and
          // 100, and orgRatio becomes 1.5.
          intPar[0].setValue ((int)(rect.width()/ ratio ));
          intPar[12].setValue ((int)(rect.height() / ratio));
          orgRatio = rect.width()/ rect.height();
        }
      }
    } catch (Exception e) {
      // Any failure is logged, and the method returns null.
      Log.e("Error in ClipArt:", e.toString());
    }
    return path;
  }


}
