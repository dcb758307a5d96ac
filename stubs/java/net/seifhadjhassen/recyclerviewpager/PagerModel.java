// Stand-in for RecyclerViewPager's PagerModel (stubs/): one slider page, an image url and a title.
package net.seifhadjhassen.recyclerviewpager;

public class PagerModel {

    private final String imageUrl;
    private final String title;

    public PagerModel(String imageUrl, String title) {
        this.imageUrl = imageUrl;
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }
}
