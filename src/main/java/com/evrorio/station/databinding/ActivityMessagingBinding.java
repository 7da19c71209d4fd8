/*
 * Gives typed access to the twenty-seven child views of the activity_messaging layout, ranging
 * from text input and image buttons to two RecyclerViews, a ScrollView and a WebView. Either
 * inflate overload creates the tree from the layout resource and passes its root to bind. bind
 * looks every view up by ID in a fixed order and throws, naming the ID, at the first one it cannot
 * find. Only a fully resolved set of views reaches the private constructor, which stores them in
 * public final fields; the root ConstraintLayout stays private behind getRoot.
 */
package com.evrorio.station.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrorio.station.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gsconrad.richcontentedittext.RichContentEditText;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ActivityMessagingBinding implements ViewBinding {
  /**
   * Private; getRoot returns it with the narrower ConstraintLayout type that the cast in bind
   * establishes.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBackChat;

  /**
   * The input field's class is RichContentEditText from an imported library, so the layout must
   * declare that class or a subclass under et_chat_input_text, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final RichContentEditText etChatInputText;

  @NonNull
  public final FloatingActionButton fabChatSend;

  @NonNull
  public final FrameLayout fmChatSpace;

  @NonNull
  public final FrameLayout fmSectionHeading;

  @NonNull
  public final ImageView ivChatInputCamera;

  @NonNull
  public final ImageView ivChatInputGallery;

  @NonNull
  public final ImageView ivRadio;

  /**
   * The type is RelativeLayout, unlike llChatOutput, llChatParent and llSectionHeading, which are
   * LinearLayout; code casting or adding children must go by this type.
   */
  @NonNull
  public final RelativeLayout llBottomInput;

  @NonNull
  public final LinearLayout llChatOutput;

  @NonNull
  public final LinearLayout llChatParent;

  @NonNull
  public final LinearLayout llSectionHeading;

  /**
   * One of two RecyclerViews in this binding, the other being recyclerViewAllRadiosToChat, so code
   * attaching adapters must pick the intended field.
   */
  @NonNull
  public final RecyclerView mList;

  @NonNull
  public final FrameLayout popupAds;

  @NonNull
  public final FrameLayout popupAdsContainer;

  @NonNull
  public final ImageButton previewClose;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageButton previewPlayButton;

  @NonNull
  public final FrameLayout previewView;

  /**
   * MaterialProgressBar comes from the imported materialprogressbar library, not the platform
   * ProgressBar class.
   */
  @NonNull
  public final MaterialProgressBar progressRadio;

  @NonNull
  public final RecyclerView recyclerViewAllRadiosToChat;

  @NonNull
  public final RelativeLayout rlChatRvContainer;

  @NonNull
  public final RelativeLayout rlChatSpace;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final ScrollView svChatContent;

  @NonNull
  public final TextView tvSectionHeading;

  /**
   * Held like any other child; this binding only finds the WebView and does not configure it.
   */
  @NonNull
  public final WebView wvPreviewGIF;

  /**
   * Private so that every instance comes out of bind with all twenty-seven views found. The
   * parameter order is positional and must match the argument list of the constructor call in
   * bind. Many parameters share a type (several FrameLayout, ImageView and RelativeLayout ones),
   * so a swapped pair would still compile and bind the wrong views.
   */
  private ActivityMessagingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBackChat,
      @NonNull RichContentEditText etChatInputText, @NonNull FloatingActionButton fabChatSend,
      @NonNull FrameLayout fmChatSpace, @NonNull FrameLayout fmSectionHeading,
      @NonNull ImageView ivChatInputCamera, @NonNull ImageView ivChatInputGallery,
      @NonNull ImageView ivRadio, @NonNull RelativeLayout llBottomInput,
      @NonNull LinearLayout llChatOutput, @NonNull LinearLayout llChatParent,
      @NonNull LinearLayout llSectionHeading, @NonNull RecyclerView mList,
      @NonNull FrameLayout popupAds, @NonNull FrameLayout popupAdsContainer,
      @NonNull ImageButton previewClose, @NonNull ImageView previewImage,
      @NonNull ImageButton previewPlayButton, @NonNull FrameLayout previewView,
      @NonNull MaterialProgressBar progressRadio,
      @NonNull RecyclerView recyclerViewAllRadiosToChat, @NonNull RelativeLayout rlChatRvContainer,
      @NonNull RelativeLayout rlChatSpace, @NonNull TextView statusView,
      @NonNull ScrollView svChatContent, @NonNull TextView tvSectionHeading,
      @NonNull WebView wvPreviewGIF) {
    this.rootView = rootView;
    this.btnBackChat = btnBackChat;
    this.etChatInputText = etChatInputText;
    this.fabChatSend = fabChatSend;
    this.fmChatSpace = fmChatSpace;
    this.fmSectionHeading = fmSectionHeading;
    this.ivChatInputCamera = ivChatInputCamera;
    this.ivChatInputGallery = ivChatInputGallery;
    this.ivRadio = ivRadio;
    this.llBottomInput = llBottomInput;
    this.llChatOutput = llChatOutput;
    this.llChatParent = llChatParent;
    this.llSectionHeading = llSectionHeading;
    this.mList = mList;
    this.popupAds = popupAds;
    this.popupAdsContainer = popupAdsContainer;
    this.previewClose = previewClose;
    this.previewImage = previewImage;
    this.previewPlayButton = previewPlayButton;
    this.previewView = previewView;
    this.progressRadio = progressRadio;
    this.recyclerViewAllRadiosToChat = recyclerViewAllRadiosToChat;
    this.rlChatRvContainer = rlChatRvContainer;
    this.rlChatSpace = rlChatSpace;
    this.statusView = statusView;
    this.svChatContent = svChatContent;
    this.tvSectionHeading = tvSectionHeading;
    this.wvPreviewGIF = wvPreviewGIF;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessagingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root rather than the parent, while the parent,
    // when given, still supplies layout params for it.
    View root = inflater.inflate(R.layout.activity_messaging, parent, false);
    // Attachment happens here instead, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessagingBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the ID that was not found.
    int id;
    // A break from this labeled block skips the constructor call and lands on the exception code
    // below; that code never runs when every lookup succeeds, because the block ends with a
    // return.
    missingId: {
      // IDs in the layout use underscores, for example btn_back_chat, while the field is the
      // camel-case btnBackChat; IDs already in camel case, such as mList or previewClose, keep
      // their spelling.
      id = R.id.btn_back_chat;
      // findChildViewById returns null when no descendant of rootView carries the ID; a view with
      // the ID but another class fails with ClassCastException here instead of taking the
      // missing-view path.
      ImageView btnBackChat = ViewBindings.findChildViewById(rootView, id);
      if (btnBackChat == null) {
        break missingId;
      }

      id = R.id.et_chat_input_text;
      RichContentEditText etChatInputText = ViewBindings.findChildViewById(rootView, id);
      if (etChatInputText == null) {
        break missingId;
      }

      id = R.id.fab_chat_send;
      FloatingActionButton fabChatSend = ViewBindings.findChildViewById(rootView, id);
      if (fabChatSend == null) {
        break missingId;
      }

      id = R.id.fm_chat_space;
      FrameLayout fmChatSpace = ViewBindings.findChildViewById(rootView, id);
      if (fmChatSpace == null) {
        break missingId;
      }

      id = R.id.fm_section_heading;
      FrameLayout fmSectionHeading = ViewBindings.findChildViewById(rootView, id);
      if (fmSectionHeading == null) {
        break missingId;
      }

      id = R.id.iv_chat_input_camera;
      ImageView ivChatInputCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivChatInputCamera == null) {
        break missingId;
      }

      id = R.id.iv_chat_input_gallery;
      ImageView ivChatInputGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivChatInputGallery == null) {
        break missingId;
      }

      id = R.id.iv_radio;
      ImageView ivRadio = ViewBindings.findChildViewById(rootView, id);
      if (ivRadio == null) {
        break missingId;
      }

      id = R.id.ll_bottom_input;
      RelativeLayout llBottomInput = ViewBindings.findChildViewById(rootView, id);
      if (llBottomInput == null) {
        break missingId;
      }

      id = R.id.ll_chat_output;
      LinearLayout llChatOutput = ViewBindings.findChildViewById(rootView, id);
      if (llChatOutput == null) {
        break missingId;
      }

      id = R.id.ll_chat_parent;
      LinearLayout llChatParent = ViewBindings.findChildViewById(rootView, id);
      if (llChatParent == null) {
        break missingId;
      }

      id = R.id.ll_section_heading;
      LinearLayout llSectionHeading = ViewBindings.findChildViewById(rootView, id);
      if (llSectionHeading == null) {
        break missingId;
      }

      id = R.id.mList;
      RecyclerView mList = ViewBindings.findChildViewById(rootView, id);
      if (mList == null) {
        break missingId;
      }

      id = R.id.popupAds;
      FrameLayout popupAds = ViewBindings.findChildViewById(rootView, id);
      if (popupAds == null) {
        break missingId;
      }

      id = R.id.popupAdsContainer;
      FrameLayout popupAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupAdsContainer == null) {
        break missingId;
      }

      id = R.id.previewClose;
      ImageButton previewClose = ViewBindings.findChildViewById(rootView, id);
      if (previewClose == null) {
        break missingId;
      }

      id = R.id.previewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.previewPlayButton;
      ImageButton previewPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (previewPlayButton == null) {
        break missingId;
      }

      id = R.id.previewView;
      FrameLayout previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.progressRadio;
      MaterialProgressBar progressRadio = ViewBindings.findChildViewById(rootView, id);
      if (progressRadio == null) {
        break missingId;
      }

      id = R.id.recyclerViewAllRadiosToChat;
      RecyclerView recyclerViewAllRadiosToChat = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAllRadiosToChat == null) {
        break missingId;
      }

      id = R.id.rl_chat_rv_container;
      RelativeLayout rlChatRvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlChatRvContainer == null) {
        break missingId;
      }

      id = R.id.rl_chat_space;
      RelativeLayout rlChatSpace = ViewBindings.findChildViewById(rootView, id);
      if (rlChatSpace == null) {
        break missingId;
      }

      id = R.id.statusView;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.sv_chat_content;
      ScrollView svChatContent = ViewBindings.findChildViewById(rootView, id);
      if (svChatContent == null) {
        break missingId;
      }

      id = R.id.tv_section_heading;
      TextView tvSectionHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionHeading == null) {
        break missingId;
      }

      id = R.id.wvPreviewGIF;
      WebView wvPreviewGIF = ViewBindings.findChildViewById(rootView, id);
      if (wvPreviewGIF == null) {
        break missingId;
      }

      // Runs only after all twenty-seven lookups succeeded; rootView must itself be a
      // ConstraintLayout or this cast throws ClassCastException.
      return new ActivityMessagingBinding((ConstraintLayout) rootView, btnBackChat,
          etChatInputText, fabChatSend, fmChatSpace, fmSectionHeading, ivChatInputCamera,
          ivChatInputGallery, ivRadio, llBottomInput, llChatOutput, llChatParent, llSectionHeading,
          mList, popupAds, popupAdsContainer, previewClose, previewImage, previewPlayButton,
          previewView, progressRadio, recyclerViewAllRadiosToChat, rlChatRvContainer, rlChatSpace,
          statusView, svChatContent, tvSectionHeading, wvPreviewGIF);
    }
    // Converts the failed numeric ID into its resource name, for example
    // com.evrorio.station:id/popupAds when that lookup returned null, so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding. Because lookups stop at the first miss, only
    // the earliest absent ID in lookup order is reported, even when several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
