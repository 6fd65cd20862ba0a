/*
 * Registers the packet handler classes with an AnnotationRegistrar when it is constructed. As a
 * controller, it starts each handler object written through filterWrite.
 */
package com.talnelor.moumou.protocol.registry;

import com.talnelor.moumou.protocol.parser.AckPacket;
import com.talnelor.moumou.protocol.parser.GetHistoryMessagePacket;
import com.talnelor.moumou.protocol.parser.LatestMerchantsPacket;
import com.talnelor.moumou.protocol.parser.LoginPacket;
import com.talnelor.moumou.protocol.parser.MerchantFlowPacket;
import com.talnelor.moumou.protocol.parser.MessagePacket;
import com.talnelor.moumou.protocol.parser.PresencePacket;
import com.talnelor.moumou.protocol.parser.ReceiptPacket;
import com.talnelor.moumou.protocol.parser.SysmsgPacket;
import com.lorvavik.event.lifecycle.controller.BaseController;
import com.lorvavik.dispatch.HandlerRegistry;
import com.lorvavik.dispatch.handler.StartableHandler;
import com.lorvavik.filter.chain.Session;

public class ProtocolRegistry extends BaseController
{
    public ProtocolRegistry()
    {
        // The registrar is a local variable, so the constructor does not keep a reference to it.
        HandlerRegistry registry=new AnnotationRegistrar();
        registry.registerProtocol(LoginPacket.class);
        registry.registerProtocol(MessagePacket.class);
        registry.registerProtocol(ReceiptPacket.class);
        registry.registerProtocol(MerchantFlowPacket.class);
        registry.registerProtocol(AckPacket.class);
        registry.registerProtocol(GetHistoryMessagePacket.class);
        registry.registerProtocol(LatestMerchantsPacket.class);
        registry.registerProtocol(PresencePacket.class);
        registry.registerProtocol(SysmsgPacket.class);
        // The fully qualified names are needed because these two classes share simple names with
        // the parser classes imported above. Their @Described values determine whether their keys
        // differ from the parsers' keys.
        registry.registerProtocol(com.talnelor.moumou.protocol.merchant.MerchantFlowPacket.class);
        registry.registerProtocol(com.talnelor.moumou.protocol.merchant.LatestMerchantsPacket.class);
    }

    @Override
    public void filterWrite(Session session,Object object)
    {
        try
        {
            StartableHandler handler=(StartableHandler)object;
            // Casting null succeeds, so this check is what prevents a null object from throwing.
            if(handler!=null)
            {
                // filterWrite does nothing else with the object; it does not pass it on in this
                // method.
                handler.start();
            }

        }
        catch (Exception e)
        {
            // objects that are not handlers, or fail to start, are ignored
        }
    }
}
