/*
 * Mutable copy of a ProductRecord, filled once by the constructor and refreshed by updateFrom. The
 * two copy slightly different field sets. Fields that neither touches, such as ratio, title,
 * createdAt, the ids and comment, keep Java defaults until a caller sets them directly.
 */
package app.recognition;

import api.ProductRecord;

import java.math.BigDecimal;
import java.util.Date;

public final class ProductDetail
{
   public float ratio;
   public int code;
   public String productName;
   public String path;
   public String summary;
   public BigDecimal amount;
   public int quantity;
   public String subtitle;
   public Date startDate;
   public Date endDate;
   public int rank;
   public int tier;
   public String region;
   public String country;
   public String city;
   public Integer number;
   public String category;
   public boolean enabled;
   public boolean visible;
   public boolean locked;
   public String note;
   public String description;
   public String title;
   public int sign;
   public Date date;
   public Date createdAt;
   public Date updatedAt;
   public int accountId;
   public int subCategoryId;
   public int status;
   public String reference;
   public String location;
   public int linkedMovementId;
   public int recurrenceId;
   public int recognitionId;
   public String comment;
   
   /**
    * Also copies productName, region, country and city; endDate comes from dateOrDefault rather
    * than from a raw field.
    */
   public ProductDetail(ProductRecord detail) {
      this.code = detail.code;
      this.productName = detail.productName;
      this.path = detail.path;
      this.summary = detail.summary;
      this.amount = detail.amount;
      this.quantity = detail.quantity;
      this.subtitle = detail.subtitle;
      this.startDate = detail.startDate;
      this.endDate = detail.dateOrDefault();
      this.rank = detail.rank;
      this.tier = detail.tier;
      this.region = detail.region;
      this.country = detail.country;
      this.city = detail.city;
      this.number = detail.number;
      this.category = detail.category;
      this.enabled = detail.enabled;
      this.visible = detail.visible;
      this.locked = detail.locked;
      this.note = detail.note;
   }
   
   /**
    * Leaves productName, region, country and city as the constructor copied them, so an update
    * never changes them.
    */
   public final void updateFrom(ProductRecord detail) {
      this.code = detail.code;
      this.path = detail.path;
      this.summary = detail.summary;
      this.amount = detail.amount;
      this.quantity = detail.quantity;
      // subtitle is refreshed from altSubtitle here, while the constructor reads subtitle, so the
      // two paths can give different text for the same record.
      this.subtitle = detail.altSubtitle;
      this.startDate = detail.startDate;
      this.endDate = detail.dateOrDefault();
      this.rank = detail.rank;
      this.tier = detail.tier;
      this.number = detail.number;
      this.category = detail.category;
      this.enabled = detail.enabled;
      this.visible = detail.visible;
      this.locked = detail.locked;
      this.note = detail.note;
   }

   /**
    * Leaves every field at its default: numbers 0, booleans false, references null.
    */
   public ProductDetail() {}
}
