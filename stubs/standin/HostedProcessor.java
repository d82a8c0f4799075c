package standin;

import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.services.DefaultService;

import org.apache.thrift.TProcessor;

/**
 * Part of the device stand-ins (stubs/): a generated processor served under a description, as the
 * property broker and the activity registrar host theirs.
 */
public class HostedProcessor extends DefaultService {
    private final TProcessor processor;

    public HostedProcessor(ServiceDescription description, TProcessor processor) {
        super(description);
        this.processor = processor;
    }

    @Override
    public Object getProcessorImpl() {
        return processor;
    }

    @Override
    public TProcessor createProcessor() {
        return processor;
    }
}
