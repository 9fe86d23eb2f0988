package com.fentador.core.model.action;

import com.fentador.core.model.World;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.talk.Inquiry;
import com.fentador.core.model.talk.NoticeList;

/**
 * Answers an inquiry received: if confirmed and still valid it is carried out; the sender gets the
 * reply and the inquiry is done. The inquiry is kept by its index among the inquiries received
 * (getInquiries).
 */
public class InquiryAction extends EntityAction {

	/**
	 * An index into getInquiries, not into the full notice list.
	 */
	private int inquiry;
	private boolean confirm;

	public int getInquiry() {
		return inquiry;
	}

	public void setInquiry(int inquiry) {
		this.inquiry = inquiry;
	}

	public boolean isConfirm() {
		return confirm;
	}

	public void setConfirm(boolean confirm) {
		this.confirm = confirm;
	}

	public static InquiryAction create(World world, Entity entity, int sequence, Inquiry inquiry, boolean confirm) {
		InquiryAction action = new InquiryAction();
		action.setup(world, entity, sequence);
		// An inquiry not among those received gives a negative index, which isAllowed rejects.
		action.inquiry = getInquiries(world, entity).indexOf(inquiry);
		action.confirm = confirm;
		return action;
	}

	@Override
	protected int getMoves() {
		// Answering an inquiry costs no moves.
		return 0;
	}

	@Override
	protected boolean isAllowed(World world, Entity entity) {
		// Only the range is checked, against the inquiries received at this moment.
		return inquiry >= 0 && inquiry < getInquiries(world, entity).size();
	}

	@Override
	protected void executeEvent(World world) {
		Entity entity = getEntity(world);
		Inquiry inquiry = (Inquiry) getInquiries(world, entity).get(this.inquiry);
		// A refused or no longer valid inquiry has no effect, but it is still removed and
		// answered.
		if (confirm && inquiry.isValid(world)) {
			inquiry.execute(world);
		}
		entity.getNoticeList().remove(inquiry);
		// The reply text follows the answer given, not whether the inquiry could be carried out.
		MessageAction.send(world, entity, inquiry.getSender(), inquiry.getText(confirm));
	}

	/**
	 * The inquiries the entity has received, in the order of its notice list.
	 */
	public static NoticeList getInquiries(World world, Entity entity) {
		NoticeList notices = entity.getNoticeList();
		NoticeList inquiries = new NoticeList();
		for (int i = 0; i < notices.size(); i++) {
			// Only inquiries addressed to this entity count; those it sent itself are also in its
			// notice list.
			if (notices.get(i) instanceof Inquiry && notices.get(i).getRecipient() == entity) {
				inquiries.add(notices.get(i));
			}
		}
		return inquiries;
	}

}
