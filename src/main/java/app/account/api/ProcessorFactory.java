package app.account.api;

import functions.NoArgFunction;

import lambdas.LambdaBase;

public final class ProcessorFactory extends LambdaBase implements NoArgFunction {
   public static final ProcessorFactory INSTANCE = new ProcessorFactory();

   @Override
   public Object invoke() {
      return new AccountResponseParser();
   }

   public ProcessorFactory() {
      super(0);
   }
}
