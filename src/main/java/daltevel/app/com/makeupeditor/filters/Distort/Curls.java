/*
 * Cuts the image into a grid of tiles and runs Twist on each tile separately, so every tile gets
 * its own whirl around its own centre. The Count parameter sets the number of columns, and the
 * number of rows is chosen from the height so that tiles come out close to square. Apply works out
 * each column's width and left edge and each row's height and top. It then clones, twists and
 * draws every tile back at the same spot on a fresh canvas. Any exception makes it return null.
 */
package daltevel.app.com.makeupeditor.filters.Distort;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.AngleParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class Curls extends Filter {
    public Curls(){
        effectType = EffectType.Curls;
        intPar[0] = new IntParameter("Count","",4,1,100);
        intPar[1] = new AngleParameter(25,-100,100);
    }

    @Override
    public void RandomValues(boolean mainActivity) {
        setRandomInt(0, 2, 10);
        setRandomInt(1, -50, 50);
    }

    @Override
    public Bitmap Apply(Bitmap srcImg){
     Bitmap dstImg = null;
        try {
            int width = srcImg.getWidth();
            int height = srcImg.getHeight();

            // One Twist instance built from the Angle parameter is reused for every tile, so all
            // tiles swirl by the same amount.
            Twist twistFilter =  new Twist(intPar[1].getValue());

            // compute the number of "vertical" curls
            int numVerticals = intPar[0].getValue();
            // If Count exceeds the width, this is 0 and the division on the next line throws, so
            // Apply returns null.
            int curlWidth = width / numVerticals;
            // compute the number of "horizontal" curls
            int numHorizontals = Math.max(1, height / curlWidth);

            int[] numVertCurlWidths = new int[numVerticals];
            int[] numHorizCurlHeights = new int[numHorizontals];
            int[] numVertCurlLefts = new int[numVerticals];
            int[] numHorizCurlTops = new int[numHorizontals];

            if (numVerticals == 1) {
                numVertCurlWidths[0] = width;
                numVertCurlLefts[0] = 0;
            } else {
                // The leftover pixels go one each to the first columns. Width 10 with Count 4
                // gives curlWidth 2 and rem 2, so the widths are 3,3,2,2 and the lefts 0,3,6,8.
                int rem = width - numVerticals * curlWidth;
                for (int i = 0; i < numVerticals; i++) {
                    int cWidth = curlWidth;
                    if (i < rem)
                        cWidth++;

                    numVertCurlWidths[i] = cWidth;
                    // numVertCurlLefts holds each column's starting x, the running sum of the
                    // widths before it.
                    numVertCurlLefts[i] = i == 0 ? 0 : numVertCurlLefts[i - 1] + numVertCurlWidths[i - 1];
                }
            }

            if (numHorizontals == 1) {
                numHorizCurlHeights[0] = height;
                numHorizCurlTops[0] = 0;
            } else {
                // curlWidth is reused here as the base row height. Height 7 with three rows gives
                // base 2 and rem 1, so the heights are 3,2,2 and the tops 0,3,5.
                curlWidth = height / numHorizontals;
                int rem = height - numHorizontals * curlWidth;

                for (int j = 0; j < numHorizontals; j++) {
                    int cHeight = curlWidth;
                    if (j < rem)
                        cHeight++;

                    numHorizCurlHeights[j] = cHeight;
                    numHorizCurlTops[j] = j == 0 ? 0 : numHorizCurlTops[j - 1] + numHorizCurlHeights[j - 1];
                }
            }

            dstImg =MyImage.NewImage(width, height);
            Canvas canvas = new Canvas(dstImg);

                for (int i = 0; i < numVerticals; i++){
                    for (int j = 0; j < numHorizontals; j++) {
                        Bitmap tmp = MyImage.Clone(srcImg,numVertCurlLefts[i],numHorizCurlTops[j],numVertCurlWidths[i],numHorizCurlHeights[j]);

                        Bitmap tmp2 = twistFilter.Apply(tmp);
                        // Each temporary bitmap is recycled as soon as it is no longer needed, so
                        // only one tile pair is held at a time.
                        tmp.recycle();
                         canvas.drawBitmap(tmp2,numVertCurlLefts[i],numHorizCurlTops[j],null);
                        tmp2.recycle();
                    }
                }
        }catch (Exception e){ dstImg = null; }
        return dstImg;
    }
}
