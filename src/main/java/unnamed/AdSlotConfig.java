/*
 * Plain holder for an ad slot's settings. Fields are package-private and filled directly by code
 * in this package. The public methods only read them, except for title and url, which also have
 * setters.
 */
package unnamed;

import java.util.List;

public final class AdSlotConfig {
   String title;
   int showDelay;
   int limit;
   boolean enabled;
   boolean loaded;
   String url;
   /**
    * getItems returns this same list reference, so a caller that changes the list changes this
    * config.
    */
   List<ConfigItem> items;
   boolean paused;
   boolean visible;
   boolean active;
   boolean done;
   int showInterval;

   AdSlotConfig() {
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public String getTitle() {
      return this.title;
   }

   public int getShowDelay() {
      return this.showDelay;
   }

   public int getLimit() {
      return this.limit;
   }

   public String getUrl() {
      return this.url;
   }

   public void setUrl(String url) {
      this.url = url;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public boolean isLoaded() {
      return this.loaded;
   }

   public List<ConfigItem> getItems() {
      return this.items;
   }

   public boolean isVisible() {
      return this.visible;
   }

   public int getShowInterval() {
      return this.showInterval;
   }

   public boolean isPaused() {
      return this.paused;
   }

   public boolean isActive() {
      return this.active;
   }

   public boolean isDone() {
      return this.done;
   }
}
