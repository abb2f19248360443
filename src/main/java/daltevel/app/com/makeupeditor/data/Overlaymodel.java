/*
 * Mutable holder of one overlay row, with one getter and setter per column and no checks.
 * DownloadManagerOwn selects rows by catid and writes checkdownload back.
 */
package daltevel.app.com.makeupeditor.data;

/**
 * One overlay image of the catalogue, a row of the Overlaymodel table (Overlaymodel_Table). imageId
 * is the primary key; checkdownload is 1 once the image's category has been downloaded.
 */
public class Overlaymodel {
    /**
     * Category id shared by every image of a category; DownloadManagerOwn updates all rows with
     * the same value together.
     */
    private int catid;
    private String catName;
    private int imageId;
    private String imageName;
    private String imageUrl;
    private String imagePath;
    /**
     * DownloadManagerOwn writes 1 after a category succeeds and 0 after any of its downloads
     * fails; the setter itself accepts any int.
     */
    private int checkdownload;

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getCheckdownload() {
        return checkdownload;
    }

    public void setCheckdownload(int checkdownload) {
        this.checkdownload = checkdownload;
    }
}
