/*
 * Feeds a list of selectable contacts grouped under letter header rows, with a fixed top row that
 * holds a search bar and an optional strip of AI service entries. setSections stores the section
 * data and calls rebuildIndex, which flattens it into contacts rows, fills the letter-to-position
 * map used by the SectionIndexer methods, and preselects entries whose user id is in
 * BaseSettingUtils.selectedUserIds. getView shifts every position by one to make room for the top
 * row. Tapping an entry toggles its choose flag, keeps selectedContacts in step under a cap of
 * ten, redraws the list and reports the entity to chooseListener. setAiServiceEnabled only takes
 * effect at the next setSections call.
 */
package cn.telvozo.quadalio.activity.My.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.entity.my.AllContactsEntity;

import com.cyrofen.base.entity.chat.ContactsDetailEntity;
import com.cyrofen.base.entity.my.SelectContactsEntity;
import com.cyrofen.base.util.AvatarImageLoader;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Section data as last passed to setSections; rebuildIndex reads it to rebuild every derived
     * list.
     */
    public List<SelectContactsEntity.ContactsSectionEntity> sections = new ArrayList<>();
    /**
     * Rows below the top row: header rows carry only a letter and contact rows carry only a detail
     * entity, so adapter position p shows contacts.get(p - 1).
     */
    public List<AllContactsEntity> contacts = new ArrayList<>();
    /**
     * AI service entries are drawn inside the top row, not as rows of their own, so they take no
     * adapter position.
     */
    public List<ContactsDetailEntity> aiServices = new ArrayList<>();

    /**
     * Maps each letter present to the adapter position of its header row; "↑" always maps to 0,
     * the top row.
     */
    public Map<String, Integer> getzimupostion = new HashMap<>();
    /**
     * Returned by getSections; rebuildIndex may overwrite the last slot, and because the array
     * belongs to the instance that change remains for later rebuilds.
     */
    public String[] zimu = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "~"};
    /**
     * Letters present in the current data, in display order, always starting with "↑".
     */
    public List<String> zimuList = new ArrayList<>();
    public OnChooseListener chooseListener;
    /**
     * Entities currently chosen; rebuildIndex clears it and refills it from selectedUserIds, and
     * the click handlers keep it at no more than ten entries.
     */
    public List<ContactsDetailEntity> selectedContacts = new ArrayList<>();
    /**
     * User id to display name for entries that rebuildIndex preselects.
     */
    public Map<Integer, String> selectedNames = new HashMap<>();
    public OnSearchListener searchListener;
    public LayoutInflater inflater;
    /**
     * Read only by rebuildIndex, to decide whether "ai_services" sections are collected.
     */
    public boolean aiServiceEnabled;

    /**
     * Called after every tap on an entry, including a tap refused by the ten-entry cap.
     */
    public interface OnChooseListener {
        void onChoose(ContactsDetailEntity item);
    }

    /**
     * Called when the search bar in the top row is tapped.
     */
    public interface OnSearchListener {
        void onSearch();
    }

    public ContactsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * sectionData must not be null, because addAll would throw; the list is copied into sections,
     * then indexes are rebuilt before the view is told to redraw.
     */
    public void setSections(List<SelectContactsEntity.ContactsSectionEntity> sectionData) {
        if (sections != null) {
            sections.clear();
        }
        sections.addAll(sectionData);
        rebuildIndex();
        notifyDataSetChanged();
    }

    /**
     * Worked example: one "contacts" section with group A (two children) and group B (one child)
     * gives header A at position 1, its children at 2 and 3, header B at 4 and its child at 5, so
     * getzimupostion is {↑:0, A:1, B:4} and contacts holds 5 rows.
     */
    public final void rebuildIndex() {
        zimuList.clear();
        zimuList.clear();
        getzimupostion.clear();
        contacts.clear();
        selectedContacts.clear();
        aiServices.clear();

        // Counts adapter positions; position 0 is the top row, so the first header lands on 1.
        int position = 0;
        zimuList.add(zimu[0]);
        getzimupostion.put(zimu[0], 0);
        // Taken before any overwrite of zimu, so it checks a group letter against the current
        // array contents.
        List<String> zimuContainer = Arrays.asList(zimu);

        for (int sectionIndex = 0; sectionIndex < sections.size(); sectionIndex++) {
            SelectContactsEntity.ContactsSectionEntity section = sections.get(sectionIndex);
            // AI services are gathered only when enabled and do not advance position, since they
            // render inside the top row.
            if ("ai_services".equals(section.getType()) && aiServiceEnabled) {
                List<ContactsDetailEntity> services = section.getAiServicesList();
                if (services != null && !services.isEmpty()) {
                    for (ContactsDetailEntity service : services) {
                        // The choose flag is reset for entities not in selectedUserIds, so flags
                        // left over from earlier taps do not survive a rebuild.
                        if (BaseSettingUtils.selectedUserIds != null && BaseSettingUtils.selectedUserIds.contains(service.getUser_id())) {
                            service.setChoose(true);
                            selectedContacts.add(service);
                            selectedNames.put(service.getUser_id(), getDisplayName(service));
                        } else {
                            service.setChoose(false);
                        }
                        aiServices.add(service);
                    }
                }
            } else if ("contacts".equals(section.getType())) {
                List<SelectContactsEntity.ContactsEntity> letterGroups = section.getContactsList();
                if (letterGroups == null) {
                    continue;
                }
                for (int groupIndex = 0; groupIndex < letterGroups.size(); groupIndex++) {
                    String zimuword = letterGroups.get(groupIndex).getLetter();
                    // The last index entry takes the last group's letter when it is not one of the standard letters
                    if (groupIndex == letterGroups.size() - 1 && !zimuContainer.contains(zimuword)) {
                        // For example, if the last group's letter were "#", the final slot changes
                        // from "~" to "#" so that getPositionForSection can find it.
                        zimu[zimu.length - 1] = zimuword;
                    }
                    // A header row is an entity with only a letter set; getView tells headers from
                    // contacts by whether the letter is non-empty.
                    AllContactsEntity contact = new AllContactsEntity();
                    contact.setLetter(zimuword);
                    contacts.add(contact);
                    position++;
                    // Recorded after the increment, so the value is the header's own adapter
                    // position counting the top row.
                    getzimupostion.put(zimuword, position);
                    zimuList.add(zimuword);

                    List<ContactsDetailEntity> children = letterGroups.get(groupIndex).getList();
                    // A group with a null list keeps its header row but adds no contact rows.
                    if (children == null) {
                        continue;
                    }
                    for (int childIndex = 0; childIndex < children.size(); childIndex++) {
                        AllContactsEntity detailContact = new AllContactsEntity();
                        ContactsDetailEntity detail = children.get(childIndex);
                        if (BaseSettingUtils.selectedUserIds != null && BaseSettingUtils.selectedUserIds.contains(detail.getUser_id())) {
                            detail.setChoose(true);
                            selectedContacts.add(detail);
                            selectedNames.put(detail.getUser_id(), detail.getNickname());
                        } else {
                            detail.setChoose(false);
                        }
                        detailContact.setContactsDetailEntity(detail);
                        contacts.add(detailContact);
                        position++;
                    }
                }
            }
        }
    }

    public List<AllContactsEntity> getContacts() {
        return contacts;
    }

    /**
     * Falls back to the username only when the nickname is empty; the result may still be empty if
     * both are.
     */
    public final String getDisplayName(ContactsDetailEntity item) {
        String nickname = item.getNickname();
        if (StringUtils.isEmpty(nickname)) {
            nickname = item.getUsername();
        }
        return nickname;
    }

    public void setChooseListener(OnChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public Map<Integer, String> getSelectedNames() {
        return selectedNames;
    }

    public List<ContactsDetailEntity> getSelectedContacts() {
        return selectedContacts;
    }

    @Override
    public int getCount() {
        // Only the contacts rows are counted, plus one for the top row; the example in
        // rebuildIndex gives 5 + 1 = 6.
        int count = 0;
        if (sections != null && sections.size() >= 0) {
            count += contacts.size();
        }
        return count + 1;
    }

    @Override
    public Object getItem(int i) {
        // Always null; callers needing row data use getContacts with position minus one.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getSectionForPosition(int section) {
        return 0;
    }

    @Override
    public int getPositionForSection(int section) {
        // Walks back from the requested slot to the nearest letter present; in the rebuildIndex
        // example, a request for "C" (slot 3) finds no C, then finds B and returns 4. Slot 0 is
        // always present, so the walk ends by returning 0 at worst.
        for (int index = section; index >= 0; index--) {
            if (zimuList.contains(zimu[index])) {
                return getzimupostion.get(zimu[index]);
            }
        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        // Returns the live array, including any letter that rebuildIndex wrote into the last slot.
        return zimu;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // convertView is never reused; each call inflates a fresh row.
        View view;
        // Position 0 is the top row with the search bar and the AI service strip.
        if (pos == 0) {
            view = inflater.inflate(R.layout.item_contacts_top, parent, false);
            TextView searchHint = view.findViewById(R.id.tv_searchbar);
            searchHint.setText(R.string.search_at);
            LinearLayout searchBar = view.findViewById(R.id.rl_searchbar);
            searchBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchListener != null) {
                        searchListener.onSearch();
                    }
                }
            });
            LinearLayout aiServiceLayout = view.findViewById(R.id.ll_ai_services);
            LinearLayout aiServiceList = view.findViewById(R.id.ll_ai_services_list);
            if (aiServices != null && !aiServices.isEmpty()) {
                aiServiceLayout.setVisibility(View.VISIBLE);
                // Clears earlier children so each service is added once per bind.
                aiServiceList.removeAllViews();
                for (int detailIndex = 0; detailIndex < aiServices.size(); detailIndex++) {
                    ContactsDetailEntity item = aiServices.get(detailIndex);
                    View detailView = inflater.inflate(R.layout.item_contacts_detail, aiServiceList, false);
                    bindDetailItem(detailView, item);
                    aiServiceList.addView(detailView);
                }
            } else {
                aiServiceLayout.setVisibility(View.GONE);
            }
        } else {
            // Minus one because the top row takes position 0.
            AllContactsEntity contact = contacts.get(pos - 1);
            if (!StringUtils.isEmpty(contact.getLetter())) {
                view = inflater.inflate(R.layout.item_contacts_letter, parent, false);
                TextView letter = view.findViewById(R.id.tv_letter);
                letter.setText("" + contact.getLetter());
            } else {
                view = inflater.inflate(R.layout.item_contacts_detail, parent, false);
                ImageView avatar = view.findViewById(R.id.iv_face);
                TextView name = view.findViewById(R.id.tv_name);
                ImageView aiBadge = view.findViewById(R.id.iv_ai_badge);
                View dividerShort = view.findViewById(R.id.divider_short);
                View dividerLong = view.findViewById(R.id.divider_long);
                // Short divider when the next row is another contact, long divider otherwise
                if (contacts.size() > pos) {
                    // contacts.get(pos) is the row after this one, because this row is
                    // contacts.get(pos - 1); on the last row the size check fails and the long
                    // divider shows.
                    if (contacts.get(pos).getContactsDetailEntity() != null) {
                        dividerLong.setVisibility(View.GONE);
                        dividerShort.setVisibility(View.VISIBLE);
                    } else {
                        dividerLong.setVisibility(View.VISIBLE);
                        dividerShort.setVisibility(View.GONE);
                    }
                } else {
                    dividerLong.setVisibility(View.VISIBLE);
                    dividerShort.setVisibility(View.GONE);
                }
                ImageView ischeck = view.findViewById(R.id.iv_ischeck);
                // Reaching this branch means the letter was empty, which rebuildIndex only
                // produces for rows that carry a detail entity.
                if (contact.getContactsDetailEntity().isChoose()) {
                    ischeck.setImageResource(R.mipmap.ic_selected_blue);
                } else {
                    ischeck.setImageResource(R.mipmap.icon_checkbox_unselect);
                }
                // String concatenation turns a null avatar into the text "null" before parsing, so
                // parse never gets null.
                AvatarImageLoader.INSTANCE.loadAvatar(avatar, Uri.parse("" + contact.getContactsDetailEntity().getAvatar()));
                String name_e = contact.getContactsDetailEntity().getNickname();
                if (StringUtils.isEmpty(name_e)) {
                    if (!StringUtils.isEmpty(contact.getContactsDetailEntity().getUsername())) {
                        name_e = contact.getContactsDetailEntity().getUsername();
                    }
                }
                name.setText(name_e);
                if (contact.isAiService()) {
                    aiBadge.setVisibility(View.VISIBLE);
                } else {
                    aiBadge.setVisibility(View.GONE);
                }
                // Tapping a chosen entry deselects it; tapping an unchosen one selects it unless
                // the cap is reached.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (contact.getContactsDetailEntity().isChoose()) {
                            contact.getContactsDetailEntity().setChoose(false);
                            if (selectedContacts.contains(contact.getContactsDetailEntity())) {
                                selectedContacts.remove(contact.getContactsDetailEntity());
                            }
                        } else {
                            // With ten already selected, a new selection is refused and only a
                            // toast is shown; deselecting is always allowed.
                            if (selectedContacts.size() >= 10) {
                                Toast.makeText(ActivityStack.getContext(), "一次只能选择10个哦", Toast.LENGTH_SHORT).show();
                            } else {
                                contact.getContactsDetailEntity().setChoose(true);
                                if (!selectedContacts.contains(contact.getContactsDetailEntity())) {
                                    selectedContacts.add(contact.getContactsDetailEntity());
                                }
                            }
                        }
                        // The redraw updates every checkmark; the listener is then called with the
                        // entity even when the selection was refused.
                        notifyDataSetChanged();
                        chooseListener.onChoose(contact.getContactsDetailEntity());
                    }
                });
            }
        }
        return view;
    }

    /**
     * Binds an AI service entry in the top row the same way as a contact row, but always shows the
     * badge. It shares selectedContacts with contact rows, so AI services and contacts together
     * count toward the cap of ten.
     */
    public final void bindDetailItem(View view, ContactsDetailEntity entity) {
        ImageView avatar = view.findViewById(R.id.iv_face);
        TextView name = view.findViewById(R.id.tv_name);
        ImageView aiBadge = view.findViewById(R.id.iv_ai_badge);
        ImageView ischeck = view.findViewById(R.id.iv_ischeck);
        AvatarImageLoader.INSTANCE.loadAvatar(avatar, Uri.parse("" + entity.getAvatar()));
        String displayName = entity.getNickname();
        if (StringUtils.isEmpty(displayName) && !StringUtils.isEmpty(entity.getUsername())) {
            displayName = entity.getUsername();
        }
        name.setText(displayName);
        aiBadge.setVisibility(View.VISIBLE);
        if (entity.isChoose()) {
            ischeck.setImageResource(R.mipmap.ic_selected_blue);
        } else {
            ischeck.setImageResource(R.mipmap.icon_checkbox_unselect);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.isChoose()) {
                    entity.setChoose(false);
                    if (selectedContacts.contains(entity)) {
                        selectedContacts.remove(entity);
                    }
                } else {
                    if (selectedContacts.size() >= 10) {
                        Toast.makeText(ActivityStack.getContext(), "一次只能选择10个哦", Toast.LENGTH_SHORT).show();
                    } else {
                        entity.setChoose(true);
                        if (!selectedContacts.contains(entity)) {
                            selectedContacts.add(entity);
                        }
                    }
                }
                notifyDataSetChanged();
                chooseListener.onChoose(entity);
            }
        });
    }

    public void setSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * Does not rebuild the lists; call setSections afterwards for the flag to change which AI
     * services are shown.
     */
    public void setAiServiceEnabled(boolean aiServiceEnabled) {
        this.aiServiceEnabled = aiServiceEnabled;
    }
}
