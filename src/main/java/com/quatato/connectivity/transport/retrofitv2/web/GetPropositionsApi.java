package com.quatato.connectivity.transport.retrofitv2.web;

/**
 * Retrofit interface of the design-time GetPropositions api. ServiceInterfaceProviderImpl only creates it;
 * no caller in this tree makes one of its calls, so it declares none.
 */
public interface GetPropositionsApi {
}
