/*
 * Names a group by its string groupId for subscribers of this event.
 */
package cn.soldedor.base.evententrys;

public class GroupMemberCountEnvent extends BaseEvent {

    public String groupId;

    public GroupMemberCountEnvent(String groupId) {
        this.groupId = groupId;
    }
}
