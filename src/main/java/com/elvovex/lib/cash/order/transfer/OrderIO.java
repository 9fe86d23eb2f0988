/*
 * Converts an Order to and from the Input and Output binary streams, delegating nested accounts,
 * products, status, exchange and transactions to their own IO classes. read and write add a
 * presence flag so a null Order travels as a single false. readObject and writeObject must visit
 * the fields in exactly the same order and with the same widths, because the stream carries no
 * field names. OrderListIO calls into this class for each list element.
 */
package com.elvovex.lib.cash.order.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.cash.order.model.Order;
import com.elvovex.lib.cash.product.transfer.ProductIO;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;

public final class OrderIO {
  
  private OrderIO() {
  }
  
  public static Order read(Input input) throws IOException {
    Order object;
    if (input.readBool()) {
      object = new Order();
      readObject(input, object);
    } else {
      object = null;
    }
    return object;
  }
  
  public static void write(Output output, Order object) throws IOException {
    if (object != null) {
      output.writeBool(true);
      writeObject(output, object);
    } else {
      output.writeBool(false);
    }
  }
  
  public static void readObject(Input input, Order object) throws IOException {
    object.setId(input.readLong());
    // Buyer, referrer and receiver go through AccountIO in the same positions as in writeObject; a
    // change on one side needs the matching change on the other.
    object.setBuyer(AccountIO.read(input));
    object.setReferrer(AccountIO.read(input));
    object.setFirstName(input.readString());
    object.setLastName(input.readString());
    object.setAddress1(input.readString());
    object.setAddress2(input.readString());
    object.setPostal(input.readString());
    object.setCity(input.readString());
    object.setState(input.readString());
    object.setCountry(input.readString());
    object.setEmail(input.readString());
    object.setPhone(input.readString());
    object.setOrigin(input.readString());
    object.setDateTime(input.readDateTime());
    object.setReceiver(AccountIO.read(input));
    object.setTitle(input.readString());
    // Product and upgrade are read in that order; swapping them on one side only would silently
    // exchange the two values.
    object.setProduct( ProductIO.read(input));
    object.setUpgrade( ProductIO.read(input));
    // Price and quantity are ints while count and duration are longs; the read widths must match
    // the writes below or every later field is misaligned.
    object.setPrice(input.readInt());
    object.setCount( input.readLong());
    object.setDuration(input.readLong());
    object.setQuantity( input.readInt());
    object.setStatus( OrderStatusIO.read(input));
    object.setExchange( ExchangeIO.read(input));
    object.setIdentifier(input.readString());
    // Transactions come last; a field added to Order has to be placed at the same position in both
    // readObject and writeObject.
    object.setTransactions(TransactionListIO.read(input));
  }
  
  public static void writeObject(Output output, Order object) throws IOException {
    output.writeLong(object.getId());
    AccountIO.write(output, object.getBuyer());
    AccountIO.write(output, object.getReferrer());
    output.writeString(object.getFirstName());
    output.writeString(object.getLastName());
    output.writeString(object.getAddress1());
    output.writeString(object.getAddress2());
    output.writeString(object.getPostal());
    output.writeString(object.getCity());
    output.writeString(object.getState());
    output.writeString(object.getCountry());
    output.writeString(object.getEmail());
    output.writeString(object.getPhone());
    output.writeString(object.getOrigin());
    output.writeDateTime(object.getDateTime());
    AccountIO.write(output, object.getReceiver());
    output.writeString(object.getTitle());
    ProductIO.write(output, object.getProduct());
    ProductIO.write(output, object.getUpgrade());
    output.writeInt(object.getPrice());
    output.writeLong(object.getCount());
    output.writeLong(object.getDuration());
    output.writeInt(object.getQuantity());
    OrderStatusIO.write(output, object.getStatus());
    ExchangeIO.write(output, object.getExchange());
    output.writeString(object.getIdentifier());
    TransactionListIO.write(output, object.getTransactions());
  }
  
}
