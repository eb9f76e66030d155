package com.heytap.wearable.optvassistant.proto;

public  final class OptvMessage {
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf type {@code TVControlMenu}
   */
  public  static final class TVControlMenu extends
      com.google.protobuf.GeneratedMessageLite<
          TVControlMenu, TVControlMenu.Builder> implements
      // @@protoc_insertion_point(message_implements:TVControlMenu)
          TVControlMenuOrBuilder {
    public int payloadCase_ = 0;
    public java.lang.Object payload_;
    public enum PayloadCase
        implements com.google.protobuf.Internal.EnumLite {
      MAINPAGE(1),
      MENU(2),
      VOLUME(3),
      SETTING(4),
      PAYLOAD_NOT_SET(0);
      public final int value;
      private PayloadCase(int value) {
        this.value = value;
      }
      /**
       * @param value The number of the enum to look for.
       * @return The enum associated with the given number.
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @java.lang.Deprecated
      public static PayloadCase valueOf(int value) {
        return forNumber(value);
      }

      public static PayloadCase forNumber(int value) {
        switch (value) {
          case 1: return MAINPAGE;
          case 2: return MENU;
          case 3: return VOLUME;
          case 4: return SETTING;
          case 0: return PAYLOAD_NOT_SET;
          default: return null;
        }
      }
      public int getNumber() {
        return this.value;
      }
    };

    @java.lang.Override
    public PayloadCase
    getPayloadCase() {
      return PayloadCase.forNumber(
          payloadCase_);
    }

    private void clearPayload() {
      payloadCase_ = 0;
      payload_ = null;
    }

    public static final int MAINPAGE_FIELD_NUMBER = 1;
    /**
     * <code>uint32 mainpage = 1;</code>
     * @return The mainpage.
     */
    @java.lang.Override
    public int getMainpage() {
      if (payloadCase_ == 1) {
        return (java.lang.Integer) payload_;
      }
      return 0;
    }
    /**
     * <code>uint32 mainpage = 1;</code>
     * @param value The mainpage to set.
     */
    private void setMainpage(int value) {

      payloadCase_ = 1;
      payload_ = value;
    }
    /**
     * <code>uint32 mainpage = 1;</code>
     */
    private void clearMainpage() {
      if (payloadCase_ == 1) {
        payloadCase_ = 0;
        payload_ = null;
      }
    }

    public static final int MENU_FIELD_NUMBER = 2;
    /**
     * <code>uint32 menu = 2;</code>
     * @return The menu.
     */
    @java.lang.Override
    public int getMenu() {
      if (payloadCase_ == 2) {
        return (java.lang.Integer) payload_;
      }
      return 0;
    }
    /**
     * <code>uint32 menu = 2;</code>
     * @param value The menu to set.
     */
    private void setMenu(int value) {

      payloadCase_ = 2;
      payload_ = value;
    }
    /**
     * <code>uint32 menu = 2;</code>
     */
    private void clearMenu() {
      if (payloadCase_ == 2) {
        payloadCase_ = 0;
        payload_ = null;
      }
    }

    public static final int VOLUME_FIELD_NUMBER = 3;
    /**
     * <code>uint32 volume = 3;</code>
     * @return The volume.
     */
    @java.lang.Override
    public int getVolume() {
      if (payloadCase_ == 3) {
        return (java.lang.Integer) payload_;
      }
      return 0;
    }
    /**
     * <code>uint32 volume = 3;</code>
     * @param value The volume to set.
     */
    private void setVolume(int value) {

      payloadCase_ = 3;
      payload_ = value;
    }
    /**
     * <code>uint32 volume = 3;</code>
     */
    private void clearVolume() {
      if (payloadCase_ == 3) {
        payloadCase_ = 0;
        payload_ = null;
      }
    }

    public static final int SETTING_FIELD_NUMBER = 4;
    /**
     * <code>.TVControlSettingType setting = 4;</code>
     * @return The setting.
     */
    @java.lang.Override
    public com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlSettingType getSetting() {
      if (payloadCase_ == 4) {
        com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlSettingType result = com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlSettingType.forNumber((int) payload_);
        return result == null ? com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlSettingType.UNRECOGNIZED : result;
      }
      return com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlSettingType.TV_SETTING_PERCEIVE;
    }
    /**
     * <code>.TVControlSettingType setting = 4;</code>
     * @return The enum numeric value on the wire for setting.
     */
    @java.lang.Override
    public int getSettingValue() {
      if (payloadCase_ == 4) {
        return (java.lang.Integer) payload_;
      }
      return 0;
    }
    /**
     * <code>.TVControlSettingType setting = 4;</code>
     * @param value The setting to set.
     */
    private void setSetting(com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlSettingType value) {
      if (value == null) {
      throw new NullPointerException();
      }
      payloadCase_ = 4;
      payload_ = value.getNumber();
    }
    /**
     * <code>.TVControlSettingType setting = 4;</code>
     */
    private void clearSetting() {
      if (payloadCase_ == 4) {
        payloadCase_ = 0;
        payload_ = null;
      }
    }
    /**
     * <code>.TVControlSettingType setting = 4;</code>
     * @param value The enum numeric value on the wire for setting to set.
     */
    private void setSettingValue(int value) {
        payloadCase_ = 4;
        payload_ = value;
    }

    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code TVControlMenu}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu, Builder> implements
        // @@protoc_insertion_point(builder_implements:TVControlMenu)
        com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenuOrBuilder {
      // Construct using com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public PayloadCase
          getPayloadCase() {
        return instance.getPayloadCase();
      }

      public Builder clearPayload() {
        copyOnWrite();
        instance.clearPayload();
        return this;
      }


      /**
       * <code>uint32 mainpage = 1;</code>
       * @return The mainpage.
       */
      @java.lang.Override
      public int getMainpage() {
        return instance.getMainpage();
      }
      /**
       * <code>uint32 mainpage = 1;</code>
       * @param value The mainpage to set.
       */
      public Builder setMainpage(int value) {
        copyOnWrite();
        instance.setMainpage(value);
        return this;
      }
      /**
       * <code>uint32 mainpage = 1;</code>
       */
      public Builder clearMainpage() {
        copyOnWrite();
        instance.clearMainpage();
        return this;
      }

      /**
       * <code>uint32 menu = 2;</code>
       * @return The menu.
       */
      @java.lang.Override
      public int getMenu() {
        return instance.getMenu();
      }
      /**
       * <code>uint32 menu = 2;</code>
       * @param value The menu to set.
       */
      public Builder setMenu(int value) {
        copyOnWrite();
        instance.setMenu(value);
        return this;
      }
      /**
       * <code>uint32 menu = 2;</code>
       */
      public Builder clearMenu() {
        copyOnWrite();
        instance.clearMenu();
        return this;
      }

      /**
       * <code>uint32 volume = 3;</code>
       * @return The volume.
       */
      @java.lang.Override
      public int getVolume() {
        return instance.getVolume();
      }
      /**
       * <code>uint32 volume = 3;</code>
       * @param value The volume to set.
       */
      public Builder setVolume(int value) {
        copyOnWrite();
        instance.setVolume(value);
        return this;
      }
      /**
       * <code>uint32 volume = 3;</code>
       */
      public Builder clearVolume() {
        copyOnWrite();
        instance.clearVolume();
        return this;
      }

      /**
       * <code>.TVControlSettingType setting = 4;</code>
       * @return The setting.
       */
      @java.lang.Override
      public com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlSettingType getSetting() {
        return instance.getSetting();
      }
      /**
       * <code>.TVControlSettingType setting = 4;</code>
       * @return The enum numeric value on the wire for setting.
       */
      @java.lang.Override
      public int getSettingValue() {
        return instance.getSettingValue();
      }
      /**
       * <code>.TVControlSettingType setting = 4;</code>
       * @param value The enum numeric value on the wire for setting to set.
       */
      public Builder setSettingValue(int value) {
        copyOnWrite();
        instance.setSettingValue(value);
        return this;
      }
      /**
       * <code>.TVControlSettingType setting = 4;</code>
       * @param value The setting to set.
       */
      public Builder setSetting(com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlSettingType value) {
        copyOnWrite();
        instance.setSetting(value);
        return this;
      }
      /**
       * <code>.TVControlSettingType setting = 4;</code>
       */
      public Builder clearSetting() {
        copyOnWrite();
        instance.clearSetting();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:TVControlMenu)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "payload_",
              "payloadCase_",
            };
            java.lang.String info =
                "\u0000\u0004\u0001\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001>\u0000\u0002>" +
                "\u0000\u0003>\u0000\u0004?\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu> parser = PARSER;
          if (parser == null) {
            synchronized (com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:TVControlMenu)
    public static final com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu DEFAULT_INSTANCE;
    static {
      TVControlMenu defaultInstance = new TVControlMenu();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        TVControlMenu.class, defaultInstance);
    }

    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile com.google.protobuf.Parser<TVControlMenu> PARSER;

    public static com.google.protobuf.Parser<TVControlMenu> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface TVControlMenuOrBuilder extends
      // @@protoc_insertion_point(interface_extends:TVControlMenu)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>uint32 mainpage = 1;</code>
     * @return The mainpage.
     */
    int getMainpage();

    /**
     * <code>uint32 menu = 2;</code>
     * @return The menu.
     */
    int getMenu();

    /**
     * <code>uint32 volume = 3;</code>
     * @return The volume.
     */
    int getVolume();

    /**
     * <code>.TVControlSettingType setting = 4;</code>
     * @return The setting.
     */
    com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlSettingType getSetting();
    /**
     * <code>.TVControlSettingType setting = 4;</code>
     * @return The enum numeric value on the wire for setting.
     */
    int getSettingValue();

    public com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu.PayloadCase getPayloadCase();
  }
  /**
   * Protobuf type {@code TVControlTouchpad}
   */
  public  static final class TVControlTouchpad extends
      com.google.protobuf.GeneratedMessageLite<
          TVControlTouchpad, TVControlTouchpad.Builder> implements
      // @@protoc_insertion_point(message_implements:TVControlTouchpad)
          TVControlTouchpadOrBuilder {
    public static final int TV_CONTROL_TOUCHPAD_FIELD_NUMBER = 1;
    public int tvControlTouchpad_;
    /**
     * <code>.TVControlTouchpadType tv_control_touchpad = 1;</code>
     * @return The enum numeric value on the wire for tvControlTouchpad.
     */
    @java.lang.Override public int getTvControlTouchpadValue() {
      return tvControlTouchpad_;
    }
    /**
     * <code>.TVControlTouchpadType tv_control_touchpad = 1;</code>
     * @return The tvControlTouchpad.
     */
    @java.lang.Override public com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpadType getTvControlTouchpad() {
      com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpadType result = com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpadType.forNumber(tvControlTouchpad_);
      return result == null ? com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpadType.UNRECOGNIZED : result;
    }
    /**
     * <code>.TVControlTouchpadType tv_control_touchpad = 1;</code>
     * @param value The enum numeric value on the wire for tvControlTouchpad to set.
     */
    private void setTvControlTouchpadValue(int value) {
        tvControlTouchpad_ = value;
    }
    /**
     * <code>.TVControlTouchpadType tv_control_touchpad = 1;</code>
     * @param value The tvControlTouchpad to set.
     */
    private void setTvControlTouchpad(com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpadType value) {
      if (value == null) {
      throw new NullPointerException();
      }

      tvControlTouchpad_ = value.getNumber();
    }
    /**
     * <code>.TVControlTouchpadType tv_control_touchpad = 1;</code>
     */
    private void clearTvControlTouchpad() {

      tvControlTouchpad_ = 0;
    }

    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code TVControlTouchpad}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad, Builder> implements
        // @@protoc_insertion_point(builder_implements:TVControlTouchpad)
        com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpadOrBuilder {
      // Construct using com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>.TVControlTouchpadType tv_control_touchpad = 1;</code>
       * @return The enum numeric value on the wire for tvControlTouchpad.
       */
      @java.lang.Override
      public int getTvControlTouchpadValue() {
        return instance.getTvControlTouchpadValue();
      }
      /**
       * <code>.TVControlTouchpadType tv_control_touchpad = 1;</code>
       * @param value The enum numeric value on the wire for tvControlTouchpad to set.
       * @return This builder for chaining.
       */
      public Builder setTvControlTouchpadValue(int value) {
        copyOnWrite();
        instance.setTvControlTouchpadValue(value);
        return this;
      }
      /**
       * <code>.TVControlTouchpadType tv_control_touchpad = 1;</code>
       * @return The tvControlTouchpad.
       */
      @java.lang.Override
      public com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpadType getTvControlTouchpad() {
        return instance.getTvControlTouchpad();
      }
      /**
       * <code>.TVControlTouchpadType tv_control_touchpad = 1;</code>
       * @param value The tvControlTouchpad to set.
       * @return This builder for chaining.
       */
      public Builder setTvControlTouchpad(com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpadType value) {
        copyOnWrite();
        instance.setTvControlTouchpad(value);
        return this;
      }
      /**
       * <code>.TVControlTouchpadType tv_control_touchpad = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearTvControlTouchpad() {
        copyOnWrite();
        instance.clearTvControlTouchpad();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:TVControlTouchpad)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "tvControlTouchpad_",
            };
            java.lang.String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad> parser = PARSER;
          if (parser == null) {
            synchronized (com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:TVControlTouchpad)
    public static final com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad DEFAULT_INSTANCE;
    static {
      TVControlTouchpad defaultInstance = new TVControlTouchpad();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        TVControlTouchpad.class, defaultInstance);
    }

    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile com.google.protobuf.Parser<TVControlTouchpad> PARSER;

    public static com.google.protobuf.Parser<TVControlTouchpad> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface TVControlTouchpadOrBuilder extends
      // @@protoc_insertion_point(interface_extends:TVControlTouchpad)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>.TVControlTouchpadType tv_control_touchpad = 1;</code>
     * @return The enum numeric value on the wire for tvControlTouchpad.
     */
    int getTvControlTouchpadValue();
    /**
     * <code>.TVControlTouchpadType tv_control_touchpad = 1;</code>
     * @return The tvControlTouchpad.
     */
    com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpadType getTvControlTouchpad();
  }
  /**
   * Protobuf type {@code TVControlOffOn}
   */
  public  static final class TVControlOffOn extends
      com.google.protobuf.GeneratedMessageLite<
          TVControlOffOn, TVControlOffOn.Builder> implements
      // @@protoc_insertion_point(message_implements:TVControlOffOn)
          TVControlOffOnOrBuilder {
    public static final int TV_CONTROL_OFFON_FIELD_NUMBER = 1;
    public int tvControlOffon_;
    /**
     * <code>uint32 tv_control_offon = 1;</code>
     * @return The tvControlOffon.
     */
    @java.lang.Override public int getTvControlOffon() {
      return tvControlOffon_;
    }
    /**
     * <code>uint32 tv_control_offon = 1;</code>
     * @param value The tvControlOffon to set.
     */
    private void setTvControlOffon(int value) {
        tvControlOffon_ = value;
    }
    /**
     * <code>uint32 tv_control_offon = 1;</code>
     */
    private void clearTvControlOffon() {

      tvControlOffon_ = 0;
    }

    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code TVControlOffOn}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn, Builder> implements
        // @@protoc_insertion_point(builder_implements:TVControlOffOn)
        com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOnOrBuilder {
      // Construct using com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>uint32 tv_control_offon = 1;</code>
       * @return The tvControlOffon.
       */
      @java.lang.Override
      public int getTvControlOffon() {
        return instance.getTvControlOffon();
      }
      /**
       * <code>uint32 tv_control_offon = 1;</code>
       * @param value The tvControlOffon to set.
       * @return This builder for chaining.
       */
      public Builder setTvControlOffon(int value) {
        copyOnWrite();
        instance.setTvControlOffon(value);
        return this;
      }
      /**
       * <code>uint32 tv_control_offon = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearTvControlOffon() {
        copyOnWrite();
        instance.clearTvControlOffon();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:TVControlOffOn)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "tvControlOffon_",
            };
            java.lang.String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u000b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn> parser = PARSER;
          if (parser == null) {
            synchronized (com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:TVControlOffOn)
    public static final com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn DEFAULT_INSTANCE;
    static {
      TVControlOffOn defaultInstance = new TVControlOffOn();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        TVControlOffOn.class, defaultInstance);
    }

    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile com.google.protobuf.Parser<TVControlOffOn> PARSER;

    public static com.google.protobuf.Parser<TVControlOffOn> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface TVControlOffOnOrBuilder extends
      // @@protoc_insertion_point(interface_extends:TVControlOffOn)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>uint32 tv_control_offon = 1;</code>
     * @return The tvControlOffon.
     */
    int getTvControlOffon();
  }
  /**
   * Protobuf type {@code TVControlAction}
   */
  public  static final class TVControlAction extends
      com.google.protobuf.GeneratedMessageLite<
          TVControlAction, TVControlAction.Builder> implements
      // @@protoc_insertion_point(message_implements:TVControlAction)
          TVControlActionOrBuilder {
    public int payloadCase_ = 0;
    public java.lang.Object payload_;
    public enum PayloadCase
        implements com.google.protobuf.Internal.EnumLite {
      OFFON(1),
      TOUCHPAD(2),
      MENU(3),
      PAYLOAD_NOT_SET(0);
      public final int value;
      private PayloadCase(int value) {
        this.value = value;
      }
      /**
       * @param value The number of the enum to look for.
       * @return The enum associated with the given number.
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @java.lang.Deprecated
      public static PayloadCase valueOf(int value) {
        return forNumber(value);
      }

      public static PayloadCase forNumber(int value) {
        switch (value) {
          case 1: return OFFON;
          case 2: return TOUCHPAD;
          case 3: return MENU;
          case 0: return PAYLOAD_NOT_SET;
          default: return null;
        }
      }
      public int getNumber() {
        return this.value;
      }
    };

    @java.lang.Override
    public PayloadCase
    getPayloadCase() {
      return PayloadCase.forNumber(
          payloadCase_);
    }

    private void clearPayload() {
      payloadCase_ = 0;
      payload_ = null;
    }

    public static final int OFFON_FIELD_NUMBER = 1;
    /**
     * <code>.TVControlOffOn offon = 1;</code>
     * @return Whether the offon field is set.
     */
    @java.lang.Override
    public boolean hasOffon() {
      return payloadCase_ == 1;
    }
    /**
     * <code>.TVControlOffOn offon = 1;</code>
     * @return The offon.
     */
    @java.lang.Override
    public com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn getOffon() {
      if (payloadCase_ == 1) {
         return (com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn) payload_;
      }
      return com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn.getDefaultInstance();
    }
    /**
     * <code>.TVControlOffOn offon = 1;</code>
     */
    private void setOffon(com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn value) {
      if (value == null) {
        throw new NullPointerException();
      }
      payload_ = value;
      payloadCase_ = 1;
    }
    /**
     * <code>.TVControlOffOn offon = 1;</code>
     */
    private void setOffon(
        com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn.Builder builderForValue) {
      payload_ = builderForValue.build();
      payloadCase_ = 1;
    }
    /**
     * <code>.TVControlOffOn offon = 1;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeOffon(com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn value) {
      if (value == null) {
        throw new NullPointerException();
      }
      if (payloadCase_ == 1
          && payload_ != com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn.getDefaultInstance()) {
        payload_ = com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn.newBuilder((com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn) payload_)
            .mergeFrom(value).buildPartial();
      } else {
        payload_ = value;
      }
      payloadCase_ = 1;
    }
    /**
     * <code>.TVControlOffOn offon = 1;</code>
     */
    private void clearOffon() {
      if (payloadCase_ == 1) {
        payloadCase_ = 0;
        payload_ = null;
      }
    }

    public static final int TOUCHPAD_FIELD_NUMBER = 2;
    /**
     * <code>.TVControlTouchpad touchpad = 2;</code>
     * @return Whether the touchpad field is set.
     */
    @java.lang.Override
    public boolean hasTouchpad() {
      return payloadCase_ == 2;
    }
    /**
     * <code>.TVControlTouchpad touchpad = 2;</code>
     * @return The touchpad.
     */
    @java.lang.Override
    public com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad getTouchpad() {
      if (payloadCase_ == 2) {
         return (com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad) payload_;
      }
      return com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad.getDefaultInstance();
    }
    /**
     * <code>.TVControlTouchpad touchpad = 2;</code>
     */
    private void setTouchpad(com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad value) {
      if (value == null) {
        throw new NullPointerException();
      }
      payload_ = value;
      payloadCase_ = 2;
    }
    /**
     * <code>.TVControlTouchpad touchpad = 2;</code>
     */
    private void setTouchpad(
        com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad.Builder builderForValue) {
      payload_ = builderForValue.build();
      payloadCase_ = 2;
    }
    /**
     * <code>.TVControlTouchpad touchpad = 2;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeTouchpad(com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad value) {
      if (value == null) {
        throw new NullPointerException();
      }
      if (payloadCase_ == 2
          && payload_ != com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad.getDefaultInstance()) {
        payload_ = com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad.newBuilder((com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad) payload_)
            .mergeFrom(value).buildPartial();
      } else {
        payload_ = value;
      }
      payloadCase_ = 2;
    }
    /**
     * <code>.TVControlTouchpad touchpad = 2;</code>
     */
    private void clearTouchpad() {
      if (payloadCase_ == 2) {
        payloadCase_ = 0;
        payload_ = null;
      }
    }

    public static final int MENU_FIELD_NUMBER = 3;
    /**
     * <code>.TVControlMenu menu = 3;</code>
     * @return Whether the menu field is set.
     */
    @java.lang.Override
    public boolean hasMenu() {
      return payloadCase_ == 3;
    }
    /**
     * <code>.TVControlMenu menu = 3;</code>
     * @return The menu.
     */
    @java.lang.Override
    public com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu getMenu() {
      if (payloadCase_ == 3) {
         return (com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu) payload_;
      }
      return com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu.getDefaultInstance();
    }
    /**
     * <code>.TVControlMenu menu = 3;</code>
     */
    private void setMenu(com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu value) {
      if (value == null) {
        throw new NullPointerException();
      }
      payload_ = value;
      payloadCase_ = 3;
    }
    /**
     * <code>.TVControlMenu menu = 3;</code>
     */
    private void setMenu(
        com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu.Builder builderForValue) {
      payload_ = builderForValue.build();
      payloadCase_ = 3;
    }
    /**
     * <code>.TVControlMenu menu = 3;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeMenu(com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu value) {
      if (value == null) {
        throw new NullPointerException();
      }
      if (payloadCase_ == 3
          && payload_ != com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu.getDefaultInstance()) {
        payload_ = com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu.newBuilder((com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu) payload_)
            .mergeFrom(value).buildPartial();
      } else {
        payload_ = value;
      }
      payloadCase_ = 3;
    }
    /**
     * <code>.TVControlMenu menu = 3;</code>
     */
    private void clearMenu() {
      if (payloadCase_ == 3) {
        payloadCase_ = 0;
        payload_ = null;
      }
    }

    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlAction parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlAction parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlAction parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlAction parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlAction parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlAction parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlAction parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlAction parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlAction parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlAction parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlAction parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlAction parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlAction prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code TVControlAction}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlAction, Builder> implements
        // @@protoc_insertion_point(builder_implements:TVControlAction)
        com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlActionOrBuilder {
      // Construct using com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlAction.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @java.lang.Override
      public PayloadCase
          getPayloadCase() {
        return instance.getPayloadCase();
      }

      public Builder clearPayload() {
        copyOnWrite();
        instance.clearPayload();
        return this;
      }


      /**
       * <code>.TVControlOffOn offon = 1;</code>
       * @return Whether the offon field is set.
       */
      @java.lang.Override
      public boolean hasOffon() {
        return instance.hasOffon();
      }
      /**
       * <code>.TVControlOffOn offon = 1;</code>
       * @return The offon.
       */
      @java.lang.Override
      public com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn getOffon() {
        return instance.getOffon();
      }
      /**
       * <code>.TVControlOffOn offon = 1;</code>
       */
      public Builder setOffon(com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn value) {
        copyOnWrite();
        instance.setOffon(value);
        return this;
        }
      /**
       * <code>.TVControlOffOn offon = 1;</code>
       */
      public Builder setOffon(
          com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn.Builder builderForValue) {
        copyOnWrite();
        instance.setOffon(builderForValue);
        return this;
      }
      /**
       * <code>.TVControlOffOn offon = 1;</code>
       */
      public Builder mergeOffon(com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn value) {
        copyOnWrite();
        instance.mergeOffon(value);
        return this;
      }
      /**
       * <code>.TVControlOffOn offon = 1;</code>
       */
      public Builder clearOffon() {
        copyOnWrite();
        instance.clearOffon();
        return this;
      }

      /**
       * <code>.TVControlTouchpad touchpad = 2;</code>
       * @return Whether the touchpad field is set.
       */
      @java.lang.Override
      public boolean hasTouchpad() {
        return instance.hasTouchpad();
      }
      /**
       * <code>.TVControlTouchpad touchpad = 2;</code>
       * @return The touchpad.
       */
      @java.lang.Override
      public com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad getTouchpad() {
        return instance.getTouchpad();
      }
      /**
       * <code>.TVControlTouchpad touchpad = 2;</code>
       */
      public Builder setTouchpad(com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad value) {
        copyOnWrite();
        instance.setTouchpad(value);
        return this;
        }
      /**
       * <code>.TVControlTouchpad touchpad = 2;</code>
       */
      public Builder setTouchpad(
          com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad.Builder builderForValue) {
        copyOnWrite();
        instance.setTouchpad(builderForValue);
        return this;
      }
      /**
       * <code>.TVControlTouchpad touchpad = 2;</code>
       */
      public Builder mergeTouchpad(com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad value) {
        copyOnWrite();
        instance.mergeTouchpad(value);
        return this;
      }
      /**
       * <code>.TVControlTouchpad touchpad = 2;</code>
       */
      public Builder clearTouchpad() {
        copyOnWrite();
        instance.clearTouchpad();
        return this;
      }

      /**
       * <code>.TVControlMenu menu = 3;</code>
       * @return Whether the menu field is set.
       */
      @java.lang.Override
      public boolean hasMenu() {
        return instance.hasMenu();
      }
      /**
       * <code>.TVControlMenu menu = 3;</code>
       * @return The menu.
       */
      @java.lang.Override
      public com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu getMenu() {
        return instance.getMenu();
      }
      /**
       * <code>.TVControlMenu menu = 3;</code>
       */
      public Builder setMenu(com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu value) {
        copyOnWrite();
        instance.setMenu(value);
        return this;
        }
      /**
       * <code>.TVControlMenu menu = 3;</code>
       */
      public Builder setMenu(
          com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu.Builder builderForValue) {
        copyOnWrite();
        instance.setMenu(builderForValue);
        return this;
      }
      /**
       * <code>.TVControlMenu menu = 3;</code>
       */
      public Builder mergeMenu(com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu value) {
        copyOnWrite();
        instance.mergeMenu(value);
        return this;
      }
      /**
       * <code>.TVControlMenu menu = 3;</code>
       */
      public Builder clearMenu() {
        copyOnWrite();
        instance.clearMenu();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:TVControlAction)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlAction();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "payload_",
              "payloadCase_",
              com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn.class,
              com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad.class,
              com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu.class,
            };
            java.lang.String info =
                "\u0000\u0003\u0001\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001<\u0000\u0002<" +
                "\u0000\u0003<\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlAction> parser = PARSER;
          if (parser == null) {
            synchronized (com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlAction.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlAction>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:TVControlAction)
    public static final com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlAction DEFAULT_INSTANCE;
    static {
      TVControlAction defaultInstance = new TVControlAction();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        TVControlAction.class, defaultInstance);
    }

    public static com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlAction getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile com.google.protobuf.Parser<TVControlAction> PARSER;

    public static com.google.protobuf.Parser<TVControlAction> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface TVControlActionOrBuilder extends
      // @@protoc_insertion_point(interface_extends:TVControlAction)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>.TVControlOffOn offon = 1;</code>
     * @return Whether the offon field is set.
     */
    boolean hasOffon();
    /**
     * <code>.TVControlOffOn offon = 1;</code>
     * @return The offon.
     */
    com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlOffOn getOffon();

    /**
     * <code>.TVControlTouchpad touchpad = 2;</code>
     * @return Whether the touchpad field is set.
     */
    boolean hasTouchpad();
    /**
     * <code>.TVControlTouchpad touchpad = 2;</code>
     * @return The touchpad.
     */
    com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlTouchpad getTouchpad();

    /**
     * <code>.TVControlMenu menu = 3;</code>
     * @return Whether the menu field is set.
     */
    boolean hasMenu();
    /**
     * <code>.TVControlMenu menu = 3;</code>
     * @return The menu.
     */
    com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlMenu getMenu();

    public com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlAction.PayloadCase getPayloadCase();
  }
  /**
   * Protobuf type {@code TVControlSettingType}
   */
  public enum TVControlSettingType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>TV_SETTING_PERCEIVE = 0;</code>
     */
    TV_SETTING_PERCEIVE(0),
    /**
     * <code>TV_SETTING_SLEEP = 1;</code>
     */
    TV_SETTING_SLEEP(1),
    /**
     * <code>TV_SETTING_UNPAIR = 2;</code>
     */
    TV_SETTING_UNPAIR(2),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>TV_SETTING_PERCEIVE = 0;</code>
     */
    public static final int TV_SETTING_PERCEIVE_VALUE = 0;
    /**
     * <code>TV_SETTING_SLEEP = 1;</code>
     */
    public static final int TV_SETTING_SLEEP_VALUE = 1;
    /**
     * <code>TV_SETTING_UNPAIR = 2;</code>
     */
    public static final int TV_SETTING_UNPAIR_VALUE = 2;


    @java.lang.Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static TVControlSettingType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static TVControlSettingType forNumber(int value) {
      switch (value) {
        case 0: return TV_SETTING_PERCEIVE;
        case 1: return TV_SETTING_SLEEP;
        case 2: return TV_SETTING_UNPAIR;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<TVControlSettingType>
        internalGetValueMap() {
      return internalValueMap;
    }
    public static final com.google.protobuf.Internal.EnumLiteMap<
        TVControlSettingType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<TVControlSettingType>() {
            @java.lang.Override
            public TVControlSettingType findValueByNumber(int number) {
              return TVControlSettingType.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
      return TVControlSettingTypeVerifier.INSTANCE;
    }

    public static final class TVControlSettingTypeVerifier implements
         com.google.protobuf.Internal.EnumVerifier {
            public static final com.google.protobuf.Internal.EnumVerifier
                INSTANCE = new TVControlSettingTypeVerifier();
            @java.lang.Override
            public boolean isInRange(int number) {
              return TVControlSettingType.forNumber(number) != null;
            }
          };

    public final int value;

    private TVControlSettingType(int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:TVControlSettingType)
  }

  /**
   * Protobuf type {@code TVControlTouchpadType}
   */
  public enum TVControlTouchpadType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>TV_ACTION_ONLY_CLICK = 0;</code>
     */
    TV_ACTION_ONLY_CLICK(0),
    /**
     * <code>TV_ACTION_DOUBLE_CLICK = 1;</code>
     */
    TV_ACTION_DOUBLE_CLICK(1),
    /**
     * <code>TV_ACTION_MOVE_UP = 2;</code>
     */
    TV_ACTION_MOVE_UP(2),
    /**
     * <code>TV_ACTION_MOVE_DOWN = 3;</code>
     */
    TV_ACTION_MOVE_DOWN(3),
    /**
     * <code>TV_ACTION_MOVE_LEFT = 4;</code>
     */
    TV_ACTION_MOVE_LEFT(4),
    /**
     * <code>TV_ACTION_MOVE_RIGHT = 5;</code>
     */
    TV_ACTION_MOVE_RIGHT(5),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>TV_ACTION_ONLY_CLICK = 0;</code>
     */
    public static final int TV_ACTION_ONLY_CLICK_VALUE = 0;
    /**
     * <code>TV_ACTION_DOUBLE_CLICK = 1;</code>
     */
    public static final int TV_ACTION_DOUBLE_CLICK_VALUE = 1;
    /**
     * <code>TV_ACTION_MOVE_UP = 2;</code>
     */
    public static final int TV_ACTION_MOVE_UP_VALUE = 2;
    /**
     * <code>TV_ACTION_MOVE_DOWN = 3;</code>
     */
    public static final int TV_ACTION_MOVE_DOWN_VALUE = 3;
    /**
     * <code>TV_ACTION_MOVE_LEFT = 4;</code>
     */
    public static final int TV_ACTION_MOVE_LEFT_VALUE = 4;
    /**
     * <code>TV_ACTION_MOVE_RIGHT = 5;</code>
     */
    public static final int TV_ACTION_MOVE_RIGHT_VALUE = 5;


    @java.lang.Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static TVControlTouchpadType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static TVControlTouchpadType forNumber(int value) {
      switch (value) {
        case 0: return TV_ACTION_ONLY_CLICK;
        case 1: return TV_ACTION_DOUBLE_CLICK;
        case 2: return TV_ACTION_MOVE_UP;
        case 3: return TV_ACTION_MOVE_DOWN;
        case 4: return TV_ACTION_MOVE_LEFT;
        case 5: return TV_ACTION_MOVE_RIGHT;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<TVControlTouchpadType>
        internalGetValueMap() {
      return internalValueMap;
    }
    public static final com.google.protobuf.Internal.EnumLiteMap<
        TVControlTouchpadType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<TVControlTouchpadType>() {
            @java.lang.Override
            public TVControlTouchpadType findValueByNumber(int number) {
              return TVControlTouchpadType.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
      return TVControlTouchpadTypeVerifier.INSTANCE;
    }

    public static final class TVControlTouchpadTypeVerifier implements
         com.google.protobuf.Internal.EnumVerifier {
            public static final com.google.protobuf.Internal.EnumVerifier
                INSTANCE = new TVControlTouchpadTypeVerifier();
            @java.lang.Override
            public boolean isInRange(int number) {
              return TVControlTouchpadType.forNumber(number) != null;
            }
          };

    public final int value;

    private TVControlTouchpadType(int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:TVControlTouchpadType)
  }


  // @@protoc_insertion_point(outer_class_scope)
}
