/*
 * Tracks which image downloads are still pending for each category queued for download, and
 * reports when a category ends. adddownload_category records the category and takes a snapshot of
 * its image ids from the Overlaymodel table. Each downloaded_id call finds the image's category
 * and removes that id, and once the list is empty the category is reported complete and leaves the
 * queue. errored_downloaded_id ends the whole category at once, reporting it as failed; ids whose
 * category is not queued are ignored.
 */
package daltevel.app.com.makeupeditor.data;

import android.util.Log;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadListner {
    int restitem=2;
    /**
     * Categories currently in progress; is_in_que checks membership here.
     */
    ArrayList<Integer> downloadedcatid=new ArrayList<>();
    /**
     * Pending image ids per queued category; entries stay in the map, emptied, after the category
     * ends.
     */
    HashMap<Integer,List<Integer>> catid_vise_imageid_list=new HashMap<>();
    public boolean is_in_que(int catid)
    {
        return downloadedcatid.contains(catid);
    }
    public  void  adddownload_category(int i)
    {
        downloadedcatid.add(i);
        // The snapshot is taken at queue time, so images added to the category later are not
        // awaited.
        catid_vise_imageid_list.put(i,getArraylistfromcategorynumber(i));

    }
    public void downloaded_id(int imageid)
    {
     Overlaymodel checkcat=SQLite.select(Overlaymodel_Table.catid).from(Overlaymodel.class).where(Overlaymodel_Table.imageId.eq(imageid)).querySingle();
        if (!is_in_que(checkcat.getCatid()))
            return;
        List<Integer> integers = catid_vise_imageid_list.get(checkcat.getCatid());
        Log.e("download_catid", checkcat.getCatid()+":");
        // The boxed Integer makes remove() delete by value; remove(int) would delete by position
        // instead.
        integers.remove(new Integer(imageid));
        Log.e("**", integers.toString()+":");
        // E.g. a category with images 5 and 7: after 5 arrives the list is [7], and after 7 it is
        // empty and completion is reported with true.
        if (integers.size()==0)
        {
        DownloadManagerOwn.completedcategory(checkcat.getCatid(),true);
            downloadedcatid.remove(new Integer(checkcat.getCatid()));
        }
        catid_vise_imageid_list.put(checkcat.getCatid(),integers);
    }
    public void errored_downloaded_id(int imageid)
    {
        Overlaymodel checkcat=SQLite.select(Overlaymodel_Table.catid).from(Overlaymodel.class).where(Overlaymodel_Table.imageId.eq(imageid)).querySingle();
        if (!is_in_que(checkcat.getCatid()))
            return;
        List<Integer> integers = catid_vise_imageid_list.get(checkcat.getCatid());
        Log.e("error_catid", checkcat.getCatid()+":");
        // A single failed image abandons the rest: the list is emptied and the category reported
        // with false, and later arrivals for it fail the is_in_que check.
        integers.clear();
        Log.e("**", integers.toString()+":");
        DownloadManagerOwn.completedcategory(checkcat.getCatid(),false);
        downloadedcatid.remove(new Integer(checkcat.getCatid()));
        catid_vise_imageid_list.put(checkcat.getCatid(),integers);
    }
    private List<Integer>  getArraylistfromcategorynumber(int i)
    {
        // Only the imageId column is selected, so each returned model carries just that field.
        List<Overlaymodel> listcategory=SQLite.select(Overlaymodel_Table.imageId).from(Overlaymodel.class).where(Overlaymodel_Table.catid.eq(i)).queryList();
       List<Integer> temp=new ArrayList<>();
        for (Overlaymodel overlaymodel:listcategory)
        {
            temp.add(overlaymodel.getImageId());
        }
        return  temp;
    }

}
