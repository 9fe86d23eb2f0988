/*
 * Converts a Purchase to and from the Input and Output binary streams. Its layout follows OrderIO
 * without the contact fields, exchange, identifier and transactions: id, buyer, referrer,
 * date-time, receiver, title, product, upgrade, price, count, duration, quantity and status. read
 * and write wrap the body in a presence flag, and readObject and writeObject must keep one field
 * order because the stream carries no field names.
 */
package com.elvovex.lib.cash.order.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.cash.order.model.Purchase;
import com.elvovex.lib.cash.product.transfer.ProductIO;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

public final class PurchaseIO {
  
  private PurchaseIO() {
  }
  
  public static Purchase read(Input input) throws IOException {
    Purchase object;
    if (input.readBool()) {
      object = new Purchase();
      readObject(input, object);
    } else {
      object = null;
    }
    return object;
  }
  
  public static void write(Output output, Purchase object) throws IOException {
    if (object != null) {
      output.writeBool(true);
      writeObject(output, object);
    } else {
      output.writeBool(false);
    }
  }
  
  public static void readObject(Input input, Purchase object) throws IOException {
    object.setId(input.readLong());
    object.setBuyer(AccountIO.read(input));
    object.setReferrer(AccountIO.read(input));
    object.setDateTime(input.readDateTime());
    object.setReceiver(AccountIO.read(input));
    object.setTitle(input.readString());
    object.setProduct( ProductIO.read(input));
    object.setUpgrade( ProductIO.read(input));
    // Price and quantity are ints and count and duration longs, matching the writes below; a width
    // mismatch shifts every later field.
    object.setPrice(input.readInt());
    object.setCount( input.readLong());
    object.setDuration(input.readLong());
    object.setQuantity(input.readInt());
    // Status goes through PurchaseStatusIO, not the OrderStatusIO used by OrderIO.
    object.setStatus( PurchaseStatusIO.read(input));
  }
  
  public static void writeObject(Output output, Purchase object) throws IOException {
    output.writeLong(object.getId());
    AccountIO.write(output, object.getBuyer());
    AccountIO.write(output, object.getReferrer());
    output.writeDateTime(object.getDateTime());
    AccountIO.write(output, object.getReceiver());
    output.writeString(object.getTitle());
    ProductIO.write(output, object.getProduct());
    ProductIO.write(output, object.getUpgrade());
    output.writeInt(object.getPrice());
    output.writeLong(object.getCount());
    output.writeLong(object.getDuration());
    output.writeInt(object.getQuantity());
    PurchaseStatusIO.write(output, object.getStatus());  
  }
  
}
