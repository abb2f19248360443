/*
 * Describes a rectangular collage as a grid of cols by rows cells, each of the count cells having
 * a grid position and a span. getRectangle maps a cell into a w by h area with a border gap, and
 * getIndex hit-tests a point against the cells in index order.
 */
package daltevel.app.com.makeupeditor.filters.CollageMaker;

import android.graphics.Point;
import android.graphics.RectF;

/***
 * Rectangular image collage
 */
public class CollageTemplate {


    public int count=0;
    public int cols=0;
    public int rows=0;
    public int getIndex(float x, float y, float w, float h, int border) {
        for (int i=0; i<count; i++)
            if (getRectangle(i,w,h,border).contains(x,y)) return i;
        return -1;
    }

    public RectF getRectangle(int index, float w, float h, int border) {
        // The gap s grows with border and the area size: border 10 and a 400x400 area give s = 20,
        // which forms both the inner and the outer margins.
        float s = border*(w+h)/400;
        if (s>0) { w-=s; h-=s; }
        w=w/cols; h=h/rows;
        float x=w*pos[index].x;
        float y=h*pos[index].y;
        return new RectF(x+s,y+s,x+w*size[index].x,y+h*size[index].y);
    }

    Point[] pos=null;
    Point[] size=null;

    public CollageTemplate(int cnt, int cls, int rws, Point[] ps, Point[] sz) {
        count=cnt;
        cols=cls;
        rows=rws;
        pos=ps;
        size=sz;
    }

}
