package com.amazon.cymeren.core.platform;

import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.services.CymeRenServer;
import com.amazon.cymeren.util.Connection;

import org.apache.thrift.TException;

/**
 * Server that always uses a fixed Registrar instead of opening a connection to one.
 */
public class StaticRegistrarServer extends CymeRenServer {

    private RegistrarService.Iface mReg;

    /**
     * @param builder server arguments
     * @param reg - the Registrar to return
     */
    public StaticRegistrarServer(CymeRenServer.ServerBuilder builder, RegistrarService.Iface reg) {
        super(builder);
        mReg = reg;
    }

    /* (non-Javadoc)
     * @see com.amazon.cymeren.services.CymeRenServer#openRegistarConn()
     */
    @Override
    protected Connection<RegistrarService.Iface, RegistrarService.Client> openRegistarConn()
            throws TException {
        // No connection is opened because getRegistrar ignores its argument and returns the fixed
        // Registrar; the base class therefore gets a null connection here.
        return null;
    }

    /* (non-Javadoc)
     * @see com.amazon.cymeren.services.CymeRenServer#closeRegistarConn(com.amazon.cymeren.util.Connection)
     */
    @Override
    protected void closeRegistarConn(Connection<RegistrarService.Iface, RegistrarService.Client> conn) {
    }

    /* (non-Javadoc)
     * @see com.amazon.cymeren.services.CymeRenServer#getRegistrar(com.amazon.cymeren.util.Connection)
     */
    @Override
    protected RegistrarService.Iface getRegistrar(Connection<RegistrarService.Iface, RegistrarService.Client> conn) {
        // Returns the Registrar passed to the constructor on every call, whatever connection is
        // given, so it may be null if the constructor was given null.
        return mReg;
    }

    /* (non-Javadoc)
     * @see com.amazon.cymeren.services.CymeRenServer#restartServicesOnExit()
     */
    @Override
    protected boolean restartServicesOnExit() {
        // Always true, so this server asks the base class to restart its services when they exit.
        return true;
    }




}
