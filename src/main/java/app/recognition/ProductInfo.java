/*
 * Flat copy of an Address: most fields go straight across, while descripcion, simbolo and codigo
 * each take the first of two source fields that is non-null.
 */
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
   
   public ProductInfo( Address params )
   {
      version = params.version;
      title = params.title;
      author = params.author;
      url = params.url;
      description = params.description;
      id = params.id;
      fsId = params.fsId;
      // The currency form fills name, amount and note; the cloud download descripcion and simbolo.
      descripcion = params.name != null ? params.name : params.descripcion;
      // Only null triggers the fallback, so an empty amount or note still wins over simbolo or
      // code.
      simbolo = params.amount != null ? params.amount : params.simbolo;
      codigo = params.note != null ? params.note : params.code;
   }

   public ProductInfo()
   {}
}
