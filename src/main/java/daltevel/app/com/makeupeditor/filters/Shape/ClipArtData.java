/*
 * Holds one clip-art category: its name, its paths, and a count taken from the paths' length, or 0
 * when the paths are null.
 */
package daltevel.app.com.makeupeditor.filters.Shape;

public class ClipArtData
{
  public String name = "ClipArt";
  public PathData[] pathData= null;
  public int count = 0;

  public ClipArtData(String name, PathData[] pathData) {
    super();
    this.name = name;
    this.pathData = pathData;
    if(pathData != null)this.count = pathData.length;
  }


}
