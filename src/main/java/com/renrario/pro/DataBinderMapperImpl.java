/*
 * Maps Android data-binding layout resource ids and view tags to the binding classes that wrap
 * inflated views. A static SparseIntArray turns each R.layout id, including six alias ids, into a
 * small local index from 1 to 45. The single-view getDataBinder switches on that index, checks the
 * root view's tag string and constructs the matching binding. LayoutNameMap runs the reverse
 * lookup from tag string to layout id for getLayoutId, and BrIdNames turns binding-variable ids
 * into names. collectDependencies adds the library's base-adapters mapper alongside this one.
 */
package com.renrario.pro;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.FragmentChangeEmailBinding;
import app.binding.FragmentSecondOnBoardingOneBinding;
import app.binding.ItemMailBinding;
import app.binding.FragmentDialogPremiumBinding;
import app.binding.FragmentSecondOnBoardingThreeBinding;
import app.binding.LayoutRefreshBinding;
import app.binding.ActivityScanBinding;
import app.binding.ActivitySecondOnBoardingBinding;
import app.binding.ProfileDetailsBinding;
import app.binding.ItemHeaderBinding;
import app.binding.CardStatusBinding;
import app.binding.ContentLabelBinding;
import app.binding.ImageTitleBinding;
import app.binding.ImageProgressBinding;
import app.binding.RefreshListBinding;
import app.binding.RefreshTextBinding;
import app.binding.ItemIconBinding;
import app.binding.MainActivityBinding;
import app.binding.DetailWebBinding;
import app.binding.ItemTextBinding;
import app.binding.ItemInfoBinding;
import app.binding.NavigationBinding;
import app.binding.ListItemBinding;
import app.binding.FragmentWhatsNewFourBinding;
import app.binding.DialogAdLayoutBinding;
import app.binding.FragmentPermissionNeededNativeBinding;
import app.binding.FragmentWhatsNewOneBinding;
import app.binding.DialogFragmentDownloadBinding;
import app.binding.PremiumFragmentBinding;
import app.binding.IconTextImplBinding;
import app.binding.GuidelineTextBinding;
import app.binding.DialogAdBinding;
import app.binding.DomainRefreshBinding;
import app.binding.IconTextBinding;
import app.binding.ImageLayoutBinding;
import binding.ItemDomainBinding;
import app.binding.SwipeItemBinding;
import app.binding.ScrollFormBinding;
import app.binding.FormBinding;
import app.binding.SwipeItemCompactBinding;
import app.binding.AdDialogBinding;
import app.binding.VideoCardBinding;
import binding.FragmentEmailAddressBinding;
import app.binding.FragmentSecondOnBoardingFourBinding;
import app.binding.ActivityMainBinding;

/**
 * Binding factory for this module's layouts. All lookup state is static, final and filled in
 * static initializers, so instances share it and nothing changes after class initialization.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes run densely from 1 to 45 so the switch in getDataBinder can use them as case
   * labels. The value 0 is never used, because SparseIntArray.get returns 0 for a missing key and
   * 0 therefore means "layout not handled here".
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;
  private static final int LAYOUT_ACTIVITYSCAN = 2;
  private static final int LAYOUT_ACTIVITYSECONDONBOARDING = 3;
  private static final int LAYOUT_ACTIVITYSPLASH = 4;
  private static final int LAYOUT_APPBARMAIN = 5;
  private static final int LAYOUT_CONTENTMAIN = 6;
  private static final int LAYOUT_DIALOGADLAYOUT = 7;
  private static final int LAYOUT_DIALOGFRAGMENTDOWNLOAD = 8;
  private static final int LAYOUT_DOWNLOADITEM = 9;
  private static final int LAYOUT_FRAGMENTADDIALOG = 10;
  private static final int LAYOUT_FRAGMENTADPREMIUM = 11;
  private static final int LAYOUT_FRAGMENTADDDOMAIN = 12;
  private static final int LAYOUT_FRAGMENTAUTOFILLFORMS = 13;
  private static final int LAYOUT_FRAGMENTCHANGEEMAIL = 14;
  private static final int LAYOUT_FRAGMENTDIALOGPREMIUM = 15;
  private static final int LAYOUT_FRAGMENTDNSSETTINGS = 16;
  private static final int LAYOUT_FRAGMENTEMAILADDRESS = 17;
  private static final int LAYOUT_FRAGMENTINBOX = 18;
  private static final int LAYOUT_FRAGMENTMAIL = 19;
  private static final int LAYOUT_FRAGMENTPERMISSIONNEEDEDACCESSIBILITY = 20;
  private static final int LAYOUT_FRAGMENTPERMISSIONNEEDEDNATIVE = 21;
  private static final int LAYOUT_FRAGMENTPREMIUM = 22;
  private static final int LAYOUT_FRAGMENTPRIVATEDOMAINS = 23;
  private static final int LAYOUT_FRAGMENTQRCODE = 24;
  private static final int LAYOUT_FRAGMENTREWARDEDADDIALOG = 25;
  private static final int LAYOUT_FRAGMENTSECONDONBOARDINGFOUR = 26;
  private static final int LAYOUT_FRAGMENTSECONDONBOARDINGONE = 27;
  private static final int LAYOUT_FRAGMENTSECONDONBOARDINGTHREE = 28;
  private static final int LAYOUT_FRAGMENTSECONDONBOARDINGTWO = 29;
  private static final int LAYOUT_FRAGMENTSIMPLEPOPUP = 30;
  private static final int LAYOUT_FRAGMENTSWITCHEMAIL = 31;
  private static final int LAYOUT_FRAGMENTUPDATEAPPVERSIONDIALOG = 32;
  private static final int LAYOUT_FRAGMENTWHATSNEWFOUR = 33;
  private static final int LAYOUT_FRAGMENTWHATSNEWONE = 34;
  private static final int LAYOUT_FRAGMENTWHATSNEWTHREE = 35;
  private static final int LAYOUT_FRAGMENTWHATSNEWTWO = 36;
  private static final int LAYOUT_ITEMDOMAIN = 37;
  private static final int LAYOUT_ITEMEMAILADDRESS = 38;
  private static final int LAYOUT_ITEMEMAILADDRESSEXPIRED = 39;
  private static final int LAYOUT_ITEMMAIL = 40;
  private static final int LAYOUT_LAYOUTREFRESH = 41;
  private static final int LAYOUT_PREMIUMREASONS = 42;
  private static final int LAYOUT_SPINNERITEMCHILD = 43;
  private static final int LAYOUT_SPINNERITEMGROUP = 44;
  /**
   * The highest index, 45, equals the number of distinct cases and the capacity passed to the
   * SparseIntArray and to the HashMap below.
   */
  private static final int LAYOUT_TOOLBARCONTENT = 45;

  /**
   * Keyed by R.layout id with a local index as the value. The capacity of 45 is only a starting
   * size: the initializer adds 51 keys, 45 direct and 6 aliases, and the array grows as needed.
   */
  private static final SparseIntArray layoutIdToIndex = new SparseIntArray(45);

  static {
    // Each direct entry pairs a layout with its own index. For example, R.layout.activity_main
    // maps to 1, so getDataBinder takes the LAYOUT_ACTIVITYMAIN case.
    layoutIdToIndex.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIdToIndex.put(R.layout.activity_scan, LAYOUT_ACTIVITYSCAN);
    layoutIdToIndex.put(R.layout.activity_second_on_boarding, LAYOUT_ACTIVITYSECONDONBOARDING);
    layoutIdToIndex.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    layoutIdToIndex.put(R.layout.app_bar_main, LAYOUT_APPBARMAIN);
    layoutIdToIndex.put(R.layout.content_main, LAYOUT_CONTENTMAIN);
    layoutIdToIndex.put(R.layout.dialog_ad_layout, LAYOUT_DIALOGADLAYOUT);
    layoutIdToIndex.put(R.layout.dialog_fragment_download, LAYOUT_DIALOGFRAGMENTDOWNLOAD);
    layoutIdToIndex.put(R.layout.download_item, LAYOUT_DOWNLOADITEM);
    layoutIdToIndex.put(R.layout.fragment_ad_dialog, LAYOUT_FRAGMENTADDIALOG);
    layoutIdToIndex.put(R.layout.fragment_ad_premium, LAYOUT_FRAGMENTADPREMIUM);
    layoutIdToIndex.put(R.layout.fragment_add_domain, LAYOUT_FRAGMENTADDDOMAIN);
    layoutIdToIndex.put(R.layout.fragment_autofill_forms, LAYOUT_FRAGMENTAUTOFILLFORMS);
    layoutIdToIndex.put(R.layout.fragment_change_email, LAYOUT_FRAGMENTCHANGEEMAIL);
    layoutIdToIndex.put(R.layout.fragment_dialog_premium, LAYOUT_FRAGMENTDIALOGPREMIUM);
    layoutIdToIndex.put(R.layout.fragment_dns_settings, LAYOUT_FRAGMENTDNSSETTINGS);
    layoutIdToIndex.put(R.layout.fragment_email_address, LAYOUT_FRAGMENTEMAILADDRESS);
    layoutIdToIndex.put(R.layout.fragment_inbox, LAYOUT_FRAGMENTINBOX);
    layoutIdToIndex.put(R.layout.fragment_mail, LAYOUT_FRAGMENTMAIL);
    layoutIdToIndex.put(R.layout.fragment_permission_needed_accessibility, LAYOUT_FRAGMENTPERMISSIONNEEDEDACCESSIBILITY);
    layoutIdToIndex.put(R.layout.fragment_permission_needed_native, LAYOUT_FRAGMENTPERMISSIONNEEDEDNATIVE);
    layoutIdToIndex.put(R.layout.fragment_premium, LAYOUT_FRAGMENTPREMIUM);
    layoutIdToIndex.put(R.layout.fragment_private_domains, LAYOUT_FRAGMENTPRIVATEDOMAINS);
    layoutIdToIndex.put(R.layout.fragment_qr_code, LAYOUT_FRAGMENTQRCODE);
    layoutIdToIndex.put(R.layout.fragment_rewarded_ad_dialog, LAYOUT_FRAGMENTREWARDEDADDIALOG);
    layoutIdToIndex.put(R.layout.fragment_second_on_boarding_four, LAYOUT_FRAGMENTSECONDONBOARDINGFOUR);
    layoutIdToIndex.put(R.layout.fragment_second_on_boarding_one, LAYOUT_FRAGMENTSECONDONBOARDINGONE);
    layoutIdToIndex.put(R.layout.fragment_second_on_boarding_three, LAYOUT_FRAGMENTSECONDONBOARDINGTHREE);
    layoutIdToIndex.put(R.layout.fragment_second_on_boarding_two, LAYOUT_FRAGMENTSECONDONBOARDINGTWO);
    layoutIdToIndex.put(R.layout.fragment_simple_popup, LAYOUT_FRAGMENTSIMPLEPOPUP);
    layoutIdToIndex.put(R.layout.fragment_switch_email, LAYOUT_FRAGMENTSWITCHEMAIL);
    layoutIdToIndex.put(R.layout.fragment_update_app_version_dialog, LAYOUT_FRAGMENTUPDATEAPPVERSIONDIALOG);
    layoutIdToIndex.put(R.layout.fragment_whats_new_four, LAYOUT_FRAGMENTWHATSNEWFOUR);
    layoutIdToIndex.put(R.layout.fragment_whats_new_one, LAYOUT_FRAGMENTWHATSNEWONE);
    layoutIdToIndex.put(R.layout.fragment_whats_new_three, LAYOUT_FRAGMENTWHATSNEWTHREE);
    layoutIdToIndex.put(R.layout.fragment_whats_new_two, LAYOUT_FRAGMENTWHATSNEWTWO);
    layoutIdToIndex.put(R.layout.item_domain, LAYOUT_ITEMDOMAIN);
    layoutIdToIndex.put(R.layout.item_email_address, LAYOUT_ITEMEMAILADDRESS);
    layoutIdToIndex.put(R.layout.item_email_address_expired, LAYOUT_ITEMEMAILADDRESSEXPIRED);
    layoutIdToIndex.put(R.layout.item_mail, LAYOUT_ITEMMAIL);
    layoutIdToIndex.put(R.layout.layout_refresh, LAYOUT_LAYOUTREFRESH);
    layoutIdToIndex.put(R.layout.premium_reasons, LAYOUT_PREMIUMREASONS);
    layoutIdToIndex.put(R.layout.spinner_item_child, LAYOUT_SPINNERITEMCHILD);
    layoutIdToIndex.put(R.layout.spinner_item_group, LAYOUT_SPINNERITEMGROUP);
    // The 45 direct entries end here, and each local index now has exactly one direct layout.
    layoutIdToIndex.put(R.layout.toolbar_content, LAYOUT_TOOLBARCONTENT);
    // The screens inflate six of these under other names, aliases in res/values/layouts_binding.xml:
    // each alias goes to the case of the layout it stands for.
    layoutIdToIndex.put(R.layout.dialog_ad_base, LAYOUT_FRAGMENTADDIALOG);
    // After this line the alias id for dialog_scroll_form resolves to 11, the same index as
    // fragment_ad_premium, and getDataBinder then returns a ScrollFormBinding.
    layoutIdToIndex.put(R.layout.dialog_scroll_form, LAYOUT_FRAGMENTADPREMIUM);
    layoutIdToIndex.put(R.layout.dialog_add_domain, LAYOUT_FRAGMENTADDDOMAIN);
    // The video_card id resolves to 13, the index of fragment_autofill_forms, whose case
    // constructs a VideoCardBinding.
    layoutIdToIndex.put(R.layout.video_card, LAYOUT_FRAGMENTAUTOFILLFORMS);
    layoutIdToIndex.put(R.layout.dialog_dns_settings, LAYOUT_FRAGMENTDNSSETTINGS);
    // This is the last alias. fragment_domains shares index 23 with fragment_private_domains,
    // which yields a DomainRefreshBinding.
    layoutIdToIndex.put(R.layout.fragment_domains, LAYOUT_FRAGMENTPRIVATEDOMAINS);
  }

  /**
   * Lists other mappers to consult as well as this one. It always returns a new one-element list
   * holding the base-adapters mapper from the androidx data-binding library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for its single entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a generated binding-variable id into its name through the BrIdNames table. Only id 0 has
   * an entry, and SparseArray.get returns null for every other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrIdNames.brIdStrings.get(localId);
  }

  /**
   * Builds the binding object for one inflated root view. The layout id is first reduced to a
   * local index. An unknown id returns null, and a known id must come with a string tag matching
   * that layout's expected tag, or the method throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key yields 0. For example, R.layout.fragment_inbox gives 18, while a layout absent
    // from the table gives 0 and skips the whole block.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    // Indexes start at 1, so this test separates handled layouts from unknown ones without a
    // separate containsKey call.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled, so views from unrelated
      // layouts never reach the tag checks.
      final Object tag = view.getTag();
      // A known layout with no tag fails here with a plain RuntimeException, before any case is
      // tried. The per-case failures below throw IllegalArgumentException instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case follows the same pattern: compare the tag with one expected string, construct
      // one binding class on a match, otherwise throw. No case falls through to another, and an
      // index outside 1 to 45 cannot come from the table.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // The string literal sits on the left of equals, so a tag of any non-String type simply
          // compares unequal and leads to the IllegalArgumentException rather than a cast error.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          // The message includes the received tag, which helps when a view is handed to the wrong
          // layout id.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCAN: {
          if ("layout/activity_scan_0".equals(tag)) {
            return new ActivityScanBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSECONDONBOARDING: {
          if ("layout/activity_second_on_boarding_0".equals(tag)) {
            return new ActivitySecondOnBoardingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_second_on_boarding is invalid. Received: " + tag);
        }
        // The binding class built for a layout need not carry that layout's name. Here
        // activity_splash yields an ImageProgressBinding, and the switch is the only place that
        // pairs them.
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ImageProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        // app_bar_main yields a MainActivityBinding, while activity_main in the first case yields
        // an ActivityMainBinding, so the two layouts produce different binding classes.
        case  LAYOUT_APPBARMAIN: {
          if ("layout/app_bar_main_0".equals(tag)) {
            return new MainActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_main is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTMAIN: {
          if ("layout/content_main_0".equals(tag)) {
            return new NavigationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADLAYOUT: {
          if ("layout/dialog_ad_layout_0".equals(tag)) {
            return new DialogAdLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ad_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTDOWNLOAD: {
          if ("layout/dialog_fragment_download_0".equals(tag)) {
            return new DialogFragmentDownloadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_download is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADITEM: {
          if ("layout/download_item_0".equals(tag)) {
            return new GuidelineTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for download_item is invalid. Received: " + tag);
        }
        // Both fragment_ad_dialog and its alias dialog_ad_base arrive at this case. Either way,
        // the tag must equal "layout/fragment_ad_dialog_0" for a DialogAdBinding to be built.
        case  LAYOUT_FRAGMENTADDIALOG: {
          if ("layout/fragment_ad_dialog_0".equals(tag)) {
            return new DialogAdBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ad_dialog is invalid. Received: " + tag);
        }
        // This case is shared by fragment_ad_premium and the dialog_scroll_form alias, and it
        // checks only the fragment_ad_premium tag.
        case  LAYOUT_FRAGMENTADPREMIUM: {
          if ("layout/fragment_ad_premium_0".equals(tag)) {
            return new ScrollFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ad_premium is invalid. Received: " + tag);
        }
        // Both fragment_add_domain and the dialog_add_domain alias reach this case. Either one
        // returns a FormBinding when the tag reads "layout/fragment_add_domain_0".
        case  LAYOUT_FRAGMENTADDDOMAIN: {
          if ("layout/fragment_add_domain_0".equals(tag)) {
            return new FormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_domain is invalid. Received: " + tag);
        }
        // Reached from fragment_autofill_forms and from video_card, with the tag checked against
        // the fragment_autofill_forms string.
        case  LAYOUT_FRAGMENTAUTOFILLFORMS: {
          if ("layout/fragment_autofill_forms_0".equals(tag)) {
            return new VideoCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_autofill_forms is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEEMAIL: {
          if ("layout/fragment_change_email_0".equals(tag)) {
            return new FragmentChangeEmailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGPREMIUM: {
          if ("layout/fragment_dialog_premium_0".equals(tag)) {
            return new FragmentDialogPremiumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_premium is invalid. Received: " + tag);
        }
        // Shared by fragment_dns_settings and the dialog_dns_settings alias. The result is a
        // ProfileDetailsBinding.
        case  LAYOUT_FRAGMENTDNSSETTINGS: {
          if ("layout/fragment_dns_settings_0".equals(tag)) {
            return new ProfileDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dns_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMAILADDRESS: {
          if ("layout/fragment_email_address_0".equals(tag)) {
            return new FragmentEmailAddressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_email_address is invalid. Received: " + tag);
        }
        // The inbox layout returns a RefreshListBinding, so code that casts the result must use
        // that type rather than one named after the layout.
        case  LAYOUT_FRAGMENTINBOX: {
          if ("layout/fragment_inbox_0".equals(tag)) {
            return new RefreshListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inbox is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIL: {
          if ("layout/fragment_mail_0".equals(tag)) {
            return new DetailWebBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERMISSIONNEEDEDACCESSIBILITY: {
          if ("layout/fragment_permission_needed_accessibility_0".equals(tag)) {
            return new ListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_permission_needed_accessibility is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERMISSIONNEEDEDNATIVE: {
          if ("layout/fragment_permission_needed_native_0".equals(tag)) {
            return new FragmentPermissionNeededNativeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_permission_needed_native is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREMIUM: {
          if ("layout/fragment_premium_0".equals(tag)) {
            return new PremiumFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_premium is invalid. Received: " + tag);
        }
        // Reached from fragment_private_domains and from the fragment_domains alias, with the tag
        // checked against the fragment_private_domains string.
        case  LAYOUT_FRAGMENTPRIVATEDOMAINS: {
          if ("layout/fragment_private_domains_0".equals(tag)) {
            return new DomainRefreshBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_private_domains is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQRCODE: {
          if ("layout/fragment_qr_code_0".equals(tag)) {
            return new ImageLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREWARDEDADDIALOG: {
          if ("layout/fragment_rewarded_ad_dialog_0".equals(tag)) {
            return new AdDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rewarded_ad_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECONDONBOARDINGFOUR: {
          if ("layout/fragment_second_on_boarding_four_0".equals(tag)) {
            return new FragmentSecondOnBoardingFourBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_second_on_boarding_four is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECONDONBOARDINGONE: {
          if ("layout/fragment_second_on_boarding_one_0".equals(tag)) {
            return new FragmentSecondOnBoardingOneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_second_on_boarding_one is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECONDONBOARDINGTHREE: {
          if ("layout/fragment_second_on_boarding_three_0".equals(tag)) {
            return new FragmentSecondOnBoardingThreeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_second_on_boarding_three is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECONDONBOARDINGTWO: {
          if ("layout/fragment_second_on_boarding_two_0".equals(tag)) {
            return new ItemHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_second_on_boarding_two is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIMPLEPOPUP: {
          if ("layout/fragment_simple_popup_0".equals(tag)) {
            return new ContentLabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_simple_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSWITCHEMAIL: {
          if ("layout/fragment_switch_email_0".equals(tag)) {
            return new RefreshTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_switch_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPDATEAPPVERSIONDIALOG: {
          if ("layout/fragment_update_app_version_dialog_0".equals(tag)) {
            return new ItemTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_app_version_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWHATSNEWFOUR: {
          if ("layout/fragment_whats_new_four_0".equals(tag)) {
            return new FragmentWhatsNewFourBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_whats_new_four is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWHATSNEWONE: {
          if ("layout/fragment_whats_new_one_0".equals(tag)) {
            return new FragmentWhatsNewOneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_whats_new_one is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWHATSNEWTHREE: {
          if ("layout/fragment_whats_new_three_0".equals(tag)) {
            return new IconTextImplBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_whats_new_three is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWHATSNEWTWO: {
          if ("layout/fragment_whats_new_two_0".equals(tag)) {
            return new IconTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_whats_new_two is invalid. Received: " + tag);
        }
        // ItemDomainBinding is imported from the binding package rather than app.binding, like
        // FragmentEmailAddressBinding. Both classes are constructed the same way as the others.
        case  LAYOUT_ITEMDOMAIN: {
          if ("layout/item_domain_0".equals(tag)) {
            return new ItemDomainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_domain is invalid. Received: " + tag);
        }
        // The two email-address row layouts yield separate classes. item_email_address gives a
        // SwipeItemBinding here, and the expired variant below gives a SwipeItemCompactBinding.
        case  LAYOUT_ITEMEMAILADDRESS: {
          if ("layout/item_email_address_0".equals(tag)) {
            return new SwipeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_email_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMAILADDRESSEXPIRED: {
          if ("layout/item_email_address_expired_0".equals(tag)) {
            return new SwipeItemCompactBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_email_address_expired is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAIL: {
          if ("layout/item_mail_0".equals(tag)) {
            return new ItemMailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mail is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREFRESH: {
          if ("layout/layout_refresh_0".equals(tag)) {
            return new LayoutRefreshBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_refresh is invalid. Received: " + tag);
        }
        case  LAYOUT_PREMIUMREASONS: {
          if ("layout/premium_reasons_0".equals(tag)) {
            return new CardStatusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for premium_reasons is invalid. Received: " + tag);
        }
        case  LAYOUT_SPINNERITEMCHILD: {
          if ("layout/spinner_item_child_0".equals(tag)) {
            return new ImageTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for spinner_item_child is invalid. Received: " + tag);
        }
        case  LAYOUT_SPINNERITEMGROUP: {
          if ("layout/spinner_item_group_0".equals(tag)) {
            return new ItemIconBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for spinner_item_group is invalid. Received: " + tag);
        }
        // This is the last case, index 45. A new layout needs a constant, a put in the static
        // table, a tag entry in LayoutNameMap and a case here, all kept in step.
        case  LAYOUT_TOOLBARCONTENT: {
          if ("layout/toolbar_content_0".equals(tag)) {
            return new ItemInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_content is invalid. Received: " + tag);
        }
      }
    }
    // A null result means this mapper does not handle the layout id, for instance one that belongs
    // to a dependency mapper.
    return null;
  }

  /**
   * Multi-root variant of getDataBinder. No layout in this table has a case here, so every call
   * that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null at once, before views[0] is read, which would otherwise
    // be out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view method, so alias ids count as known here too.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The remaining views are never examined.
      final Object tag = views[0].getTag();
      // A known layout whose first view has no tag throws, matching the single-view method. A
      // tagged view falls through to null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its R.layout id. It returns 0 for a null tag and
   * for any string not in LayoutNameMap.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes before the map lookup, so a null tag returns 0 directly instead of
    // being passed to HashMap.get.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/item_mail_0" returns R.layout.item_mail. A tag with another suffix,
    // such as "_1", finds no entry and returns 0.
    Integer tmpVal = LayoutNameMap.layoutNameToId.get(tag);
    // The null test comes before unboxing, which keeps a missing key from causing a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * A nested holder class whose HashMap is built when the class is first used, that is on the
   * first getLayoutId call that passes a non-null tag, not when the outer class loads.
   */
  private static class LayoutNameMap {
    /**
     * Keyed by the exact tag string, with R.layout ids as values. It is written only in the static
     * block.
     */
    static final HashMap<String, Integer> layoutNameToId;

    static {
      // The 45 entries cover only direct layouts. No alias id appears as a value, so getLayoutId
      // never returns dialog_ad_base or the other alias ids.
      layoutNameToId = new HashMap<String, Integer>(45);
      // Every key has the form "layout/<name>_0", the same strings the switch in getDataBinder
      // compares tags against.
      layoutNameToId.put("layout/activity_main_0", R.layout.activity_main);
      layoutNameToId.put("layout/activity_scan_0", R.layout.activity_scan);
      layoutNameToId.put("layout/activity_second_on_boarding_0", R.layout.activity_second_on_boarding);
      layoutNameToId.put("layout/activity_splash_0", R.layout.activity_splash);
      layoutNameToId.put("layout/app_bar_main_0", R.layout.app_bar_main);
      layoutNameToId.put("layout/content_main_0", R.layout.content_main);
      layoutNameToId.put("layout/dialog_ad_layout_0", R.layout.dialog_ad_layout);
      layoutNameToId.put("layout/dialog_fragment_download_0", R.layout.dialog_fragment_download);
      layoutNameToId.put("layout/download_item_0", R.layout.download_item);
      layoutNameToId.put("layout/fragment_ad_dialog_0", R.layout.fragment_ad_dialog);
      layoutNameToId.put("layout/fragment_ad_premium_0", R.layout.fragment_ad_premium);
      layoutNameToId.put("layout/fragment_add_domain_0", R.layout.fragment_add_domain);
      layoutNameToId.put("layout/fragment_autofill_forms_0", R.layout.fragment_autofill_forms);
      layoutNameToId.put("layout/fragment_change_email_0", R.layout.fragment_change_email);
      layoutNameToId.put("layout/fragment_dialog_premium_0", R.layout.fragment_dialog_premium);
      layoutNameToId.put("layout/fragment_dns_settings_0", R.layout.fragment_dns_settings);
      layoutNameToId.put("layout/fragment_email_address_0", R.layout.fragment_email_address);
      layoutNameToId.put("layout/fragment_inbox_0", R.layout.fragment_inbox);
      layoutNameToId.put("layout/fragment_mail_0", R.layout.fragment_mail);
      layoutNameToId.put("layout/fragment_permission_needed_accessibility_0", R.layout.fragment_permission_needed_accessibility);
      layoutNameToId.put("layout/fragment_permission_needed_native_0", R.layout.fragment_permission_needed_native);
      layoutNameToId.put("layout/fragment_premium_0", R.layout.fragment_premium);
      layoutNameToId.put("layout/fragment_private_domains_0", R.layout.fragment_private_domains);
      layoutNameToId.put("layout/fragment_qr_code_0", R.layout.fragment_qr_code);
      layoutNameToId.put("layout/fragment_rewarded_ad_dialog_0", R.layout.fragment_rewarded_ad_dialog);
      layoutNameToId.put("layout/fragment_second_on_boarding_four_0", R.layout.fragment_second_on_boarding_four);
      layoutNameToId.put("layout/fragment_second_on_boarding_one_0", R.layout.fragment_second_on_boarding_one);
      layoutNameToId.put("layout/fragment_second_on_boarding_three_0", R.layout.fragment_second_on_boarding_three);
      layoutNameToId.put("layout/fragment_second_on_boarding_two_0", R.layout.fragment_second_on_boarding_two);
      layoutNameToId.put("layout/fragment_simple_popup_0", R.layout.fragment_simple_popup);
      layoutNameToId.put("layout/fragment_switch_email_0", R.layout.fragment_switch_email);
      layoutNameToId.put("layout/fragment_update_app_version_dialog_0", R.layout.fragment_update_app_version_dialog);
      layoutNameToId.put("layout/fragment_whats_new_four_0", R.layout.fragment_whats_new_four);
      layoutNameToId.put("layout/fragment_whats_new_one_0", R.layout.fragment_whats_new_one);
      layoutNameToId.put("layout/fragment_whats_new_three_0", R.layout.fragment_whats_new_three);
      layoutNameToId.put("layout/fragment_whats_new_two_0", R.layout.fragment_whats_new_two);
      layoutNameToId.put("layout/item_domain_0", R.layout.item_domain);
      layoutNameToId.put("layout/item_email_address_0", R.layout.item_email_address);
      layoutNameToId.put("layout/item_email_address_expired_0", R.layout.item_email_address_expired);
      layoutNameToId.put("layout/item_mail_0", R.layout.item_mail);
      layoutNameToId.put("layout/layout_refresh_0", R.layout.layout_refresh);
      layoutNameToId.put("layout/premium_reasons_0", R.layout.premium_reasons);
      layoutNameToId.put("layout/spinner_item_child_0", R.layout.spinner_item_child);
      layoutNameToId.put("layout/spinner_item_group_0", R.layout.spinner_item_group);
      // The last pair. Each tag string used in the switch has exactly one entry in this map.
      layoutNameToId.put("layout/toolbar_content_0", R.layout.toolbar_content);
    }
  }

  /**
   * A holder for binding-variable names, loaded lazily on the first convertBrIdToString call in
   * the same way as LayoutNameMap.
   */
  private static class BrIdNames {
    static final SparseArray<String> brIdStrings;

    static {
      // Sized for its single entry.
      brIdStrings = new SparseArray<String>(1);
      // Id 0 is the only id given a name here, so convertBrIdToString(0) returns "_all" and any
      // other id returns null.
      brIdStrings.put(0, "_all");
    }
  }
}
