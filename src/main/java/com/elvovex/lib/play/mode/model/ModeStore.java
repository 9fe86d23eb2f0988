package com.elvovex.lib.play.mode.model;

import com.elvovex.lib.cash.product.control.ProductAdapter;
import com.elvovex.lib.comm.mail.control.MailAdapter;
import com.elvovex.lib.data.event.control.EventAdapter;
import com.elvovex.lib.data.honor.control.HonorAdapter;
import com.elvovex.lib.data.property.control.PropertyAdapter;
import com.elvovex.lib.data.score.control.ScoreAdapter;
import com.elvovex.lib.data.value.control.ValueAdapter;
import com.elvovex.lib.disp.record.control.RecordAdapter;
import com.elvovex.lib.role.clan.control.ClanAdapter;
import com.elvovex.lib.role.user.control.UserAdapter;
import com.elvovex.lib.role.user.control.UserNotifier;

import java.io.IOException;

/**
 * Encapsulates the access to the storage of a mode and
 * other data storage this mode needs.
 * 
 * <p>NOTE: This interface is kept minimalist, so that mode
 * engine don't need to refer to many classes. Instead the
 * mode should provide special interfaces for specific mode parts,
 * such as the actual mode play, user registration, etc. These
 * interfaces can be extended without affecting this interface.
 */
public interface ModeStore {

    /**
     * Returns a user store interface to perform user queries such as
     * account creation or modification.
     */
    public UserAdapter getUserAdapter() throws IOException;
    
    /**
     * Returns a notifier to send out account related information (such as
     * welcome message, password recovery, etc.)
     */
    public UserNotifier getUserNotifier() throws IOException;
    
    /**
     * Returns a mail adapter to send out mails.
     */
    public MailAdapter getMailAdapter() throws IOException;
    
    /**
     * Returns a clan adapter to manage clans.
     */
    public ClanAdapter getClanAdapter() throws IOException;

    /**
     * Returns a product adapter; like the other accessors it may fail with an IOException, so
     * callers must be ready for the store being unreachable.
     */
    public ProductAdapter getProductAdapter() throws IOException;
    
    /**
     * Returns a record adapter to manage user game records.
     */
    public RecordAdapter getRecordAdapter() throws IOException;
    
    /**
     * Returns a score adapter to manage user score values. This is typically
     * used for the highscore ranking.
     */
    public ScoreAdapter getScoreAdapter(long scoreTypeId) throws IOException;
    
    /**
     * The parameter is named scoreTypeId, as in getScoreAdapter, so value adapters are selected by
     * the same kind of type id as scores.
     */
    public ValueAdapter getValueAdapter(long scoreTypeId) throws IOException;

    /**
     * Returns the honor adapter for one honor type; each honor type id gets its own adapter.
     */
    public HonorAdapter getHonorAdapter(long honorTypeId) throws IOException;

    /**
     * Returns the event adapter for one event type; each event type id gets its own adapter.
     */
    public EventAdapter getEventAdapter(long eventTypeId) throws IOException;

    
    /**
     * Returns a property adapter for this mode's key-value pair properties.
     */
    public PropertyAdapter getLocalAdapter() throws IOException;

    /**
     * Returns a global property adapter to be shared across the domain (server)
     * for this mode's key-value pair properties.
     */
    public PropertyAdapter getGlobalAdapter() throws IOException;

}
