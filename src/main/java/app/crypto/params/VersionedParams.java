/*
 * Protocol-buffer lite message with an integer version (field 1) and a nested ParamsMessage (field
 * 2), built on Tink's shaded protobuf runtime. The runtime drives all behaviour through
 * dynamicMethod. It asks that method for new instances, builders, the field layout, the shared
 * default instance and a lazily created parser.
 */
package app.crypto.params;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class VersionedParams extends GeneratedMessageLite<VersionedParams, VersionedParams.Builder> implements MessageLiteOrBuilder {
   private static final VersionedParams DEFAULT_INSTANCE;
   public static final int PARAMS_FIELD_NUMBER = 2;
   private static volatile Parser<VersionedParams> PARSER;
   public static final int VERSION_FIELD_NUMBER = 1;
   private ParamsMessage params_;
   private int version_;

   static {
      VersionedParams defaultInstance = new VersionedParams();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(VersionedParams.class, defaultInstance);
   }

   private VersionedParams() {
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
      case NEW_MUTABLE_INSTANCE:
         return new VersionedParams();
      case NEW_BUILDER:
         return new VersionedParams.Builder();
      case BUILD_MESSAGE_INFO:
         // The runtime locates the fields by these names in field-number order, so renaming a
         // field without updating this array breaks serialization.
         Object[] fields = new Object[]{"version_", "params_"};
         return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", fields);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         // Double-checked locking: the volatile PARSER is read once outside the lock and again
         // inside it, so concurrent first calls create only one parser.
         Parser<VersionedParams> parser = PARSER;
         if (parser == null) {
            synchronized (VersionedParams.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         // Always reports the message as initialized, and the SET case stores nothing, because no
         // required fields are checked.
         return (byte)1;
      case SET_MEMOIZED_IS_INITIALIZED:
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public static final class Builder extends GeneratedMessageLite.Builder<VersionedParams, VersionedParams.Builder> implements MessageLiteOrBuilder {
      /**
       * Builders start from the shared default instance, so an unmodified builder yields a message
       * equal to that default.
       */
      private Builder() {
         super(DEFAULT_INSTANCE);
      }

   }
}
