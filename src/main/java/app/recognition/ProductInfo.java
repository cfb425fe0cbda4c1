package app.recognition;

import finance.Address;

public final class ProductInfo
{
   public int version;
   public String title;
   public String author;
   public String url;
   public String description;
   public int id;
   public String simbolo;
   public String descripcion;
   public String fsId;
   public String codigo;
   
   /**
    * Copies each field from the Address; a null params throws NullPointerException.
    */
   public ProductInfo( Address params )
   {
      version = params.version;
      title = params.title;
      author = params.author;
      url = params.url;
      description = params.description;
   }

   public ProductInfo()
   {}
}
